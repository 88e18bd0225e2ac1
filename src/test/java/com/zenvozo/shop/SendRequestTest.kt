/*
 * Checks what SendRequest sends and which callback each kind of answer reaches. The test runs it
 * against a JDK HttpServer on the loopback address, whose status and body each test sets. The
 * handler records every request's Accept and Authorization headers and its body. post points
 * Transaction.URL at the server before each call and waits for either callback. waitUntil is
 * shared with the other test classes.
 */
package com.zenvozo.shop

import android.app.Activity
import android.os.Looper

import com.androidnetworking.error.ANError
import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds: answers from the network arrive there. */
fun waitUntil(condition: () -> Boolean) {
    // The 10 s cap turns a missing answer into a failed assertion instead of a hung test.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("no answer in 10 s", System.currentTimeMillis() < end)
        Thread.sleep(10)
        // Runs the tasks posted to the main looper, where the callbacks are delivered, so they run
        // between polls.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

@RunWith(RobolectricTestRunner::class)
class SendRequestTest {
    private val shopUrl = Transaction.URL
    private val requests = ArrayList<String>()
    private var status = 200
    /**
     * The handler reads these at each request, so a test changes them before calling post.
     */
    private var answer = """{"status":"success","message":"ok"}"""
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val headers = exchange.requestHeaders
            // Stores one record per request: Accept, then Authorization, then the body, separated
            // by spaces.
            requests.add("${headers.getFirst("Accept")} ${headers.getFirst("Authorization")} " +
                exchange.requestBody.reader().readText())
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val activity = Robolectric.setupActivity(Activity::class.java)

    @After
    fun stopServer() {
        server.stop(0)
        Transaction.URL = shopUrl
    }

    private fun post(): String {
        Transaction.URL = "http://127.0.0.1:${server.address.port}/"
        var result: String? = null
        // Builds a new SendRequest for each call, so each record shows the token stored at the
        // moment the request is made.
        SendRequest(activity).sendPostRequest("api/test", JSONObject().put("phone", "0912"),
            object : SendRequest.RequestCallBack {
                override fun onResponse(response: JSONObject) {
                    result = "onResponse ${response.getString(Transaction.MESSAGE)}"
                }

                override fun onServerError(error: ANError) {
                    result = "onServerError ${error.errorCode}"
                }
            })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun everyPost_sendsJson_withTheTokenStoredAtThatTime() {
        PreferencesManager.setToken(activity, "first")
        assertEquals("onResponse ok", post())
        PreferencesManager.setToken(activity, "second")
        post()
        assertEquals(listOf(
            """application/json Bearer first {"phone":"0912"}""",
            """application/json Bearer second {"phone":"0912"}"""
        ), requests)
    }

    @Test
    fun errorAnswers_reachOnResponse_onlyWithStatusAndMessage() {
        status = 422
        answer = """{"status":"error","message":"refused"}"""
        // A 422 answer carrying status and message in its body still reaches onResponse.
        assertEquals("onResponse refused", post())
        status = 500
        answer = """{"message":"broken"}"""
        // A 500 answer whose body has a message but no status goes to onServerError with its code.
        assertEquals("onServerError 500", post())
        status = 200
        answer = "<html>"
        // A 200 answer that is not JSON also ends in onServerError, carrying 200.
        assertEquals("onServerError 200", post())
    }
}
