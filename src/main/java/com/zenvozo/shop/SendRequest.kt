/*
 * Posts a JSON body to Transaction.URL plus a path and reports back through RequestCallBack. Each
 * call builds an OkHttpClient whose interceptor adds JSON accept and bearer authorization headers,
 * initializes AndroidNetworking with it, and sends the request. Error responses whose body holds
 * both status and message are passed to onResponse like normal replies. Other failures go to
 * onServerError.
 */
package com.zenvozo.shop

import android.app.Activity
import android.util.Log

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener

import okhttp3.OkHttpClient

import org.json.JSONObject

class SendRequest(private val activity: Activity) {

    fun sendPostRequest(uri: String, parameters: JSONObject, callBack: RequestCallBack) {
        val client = OkHttpClient().newBuilder()
            .addInterceptor {
                // The token is read here, when the request is sent, so a token saved by setToken
                // is used on the next call.
                val newRequest = it.request().newBuilder()
                    .header("Accept", "application/json")
                    .header("Authorization", "Bearer " + PreferencesManager.getToken(activity))
                    .build()
                it.proceed(newRequest)
            }
            .build()

        AndroidNetworking.initialize(activity, client)
        // The request is tagged with the body's JSON text.
        AndroidNetworking.post(Transaction.URL + uri)
            .addJSONObjectBody(parameters)
            .setTag(parameters.toString())
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    callBack.onResponse(response)
                    Log.e("ServerResponse", "response received")
                }

                override fun onError(anError: ANError) {
                    // An error body carrying status and message is handed on as a normal response
                    try {
                        // If the body is missing or not JSON, this throws; the catch logs it and
                        // control falls through to onServerError.
                        val response = JSONObject(anError.errorBody)
                        // Example: an error body holding both "status" and "message" goes to
                        // onResponse, while one with only "message" goes to onServerError.
                        if (response.has("status") && response.has("message")) {
                            callBack.onResponse(response)
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("ServerError23", "code : $e")
                    }
                    try {
                        Log.e("ServerError", "code : " + anError.errorCode)
                        Log.e("ServerError", "body : " + anError.errorBody)
                        Log.e("ServerError", "detail : " + anError.errorDetail)
                        Log.e("ServerError", "response : " + anError.response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    callBack.onServerError(anError)
                }
            })
    }

    /**
     * Callers implement both methods; each outcome of a request reaches one of the two.
     */
    interface RequestCallBack {
        fun onResponse(response: JSONObject)
        fun onServerError(error: ANError)
    }
}
