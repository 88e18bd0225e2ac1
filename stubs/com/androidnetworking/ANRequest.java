/*
 * Stand-in for Fast Android Networking's request (see AndroidNetworking): posts the JSON body through the
 * OkHttpClient given to AndroidNetworking.initialize and answers on the main thread, a 2xx JSON body through
 * onResponse, anything else through onError (no connection: code 0; an error status: its code and body).
 */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    private final Request request;

    ANRequest(Request request) {
        this.request = request;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        AndroidNetworking.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 0 matches the library for a failed connection, but the library's detail
                // text here is connectionError.
                ANError error = new ANError(0, null, "no connection", null, e);
                mainThread.post(() -> listener.onError(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                ANError error;
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(body);
                        mainThread.post(() -> listener.onResponse(json));
                        return;
                    } catch (JSONException e) {
                        // This stub keeps the status as the code for a 2xx body that is not JSON.
                        // The library reports such a parse failure with code 0 and detail
                        // parseError.
                        error = new ANError(response.code(), body, "answer is not JSON", response, e);
                    }
                } else {
                    error = new ANError(response.code(), body, "error status", response, null);
                }
                mainThread.post(() -> listener.onError(error));
            }
        });
    }

    public static class PostRequestBuilder {
        private final Request.Builder builder;
        private JSONObject body = new JSONObject();

        PostRequestBuilder(String url) {
            builder = new Request.Builder().url(url);
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            body = jsonObject;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public ANRequest build() {
            MediaType json = MediaType.get("application/json; charset=utf-8");
            return new ANRequest(builder.post(RequestBody.create(json, body.toString())).build());
        }
    }
}
