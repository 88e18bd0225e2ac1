/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves: just the members
 * that SendRequest calls. The OkHttpClient handed to initialize does the real work (see ANRequest).
 */
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    static OkHttpClient client;

    /**
     * Only the client is kept and the context is ignored. The library also uses the context to
     * give the client a response cache.
     */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
