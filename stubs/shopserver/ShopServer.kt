// Stand-in for the shop's web API at Transaction.URL, which cannot be had here: a small HTTP server on this
// machine that keeps users, SMS codes and tokens in memory and answers the four API paths of Transaction with
// status and message (and token where a user is signed in), as the app reads them. The SMS is its console:
// each code it sends is printed there. Refusals go out with status 422. Start it as the README says.
package shopserver

import com.sun.net.httpserver.HttpServer
import com.zenvozo.shop.Transaction

import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID

import org.json.JSONObject

class ShopServer(port: Int) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val random = SecureRandom()
    private val passwords = HashMap<String, String>() // mobile -> password
    private val tokens = HashMap<String, String>() // token -> mobile
    val codes = HashMap<String, String>() // phone -> the last code sent to it
    val port: Int get() = server.address.port

    init {
        route(Transaction.SEND_SMS) {
            val phone = it.optString("phone")
            if (phone.isBlank()) return@route refuse("شماره موبایل وارد نشده است")
            val code = (10000 + random.nextInt(90000)).toString()
            codes[phone] = code
            println("SMS to $phone: $code")
            reply("کد تایید به شماره $phone ارسال شد")
        }
        route(Transaction.CONFIRM_USER) {
            val phone = it.optString("phone")
            if (codes[phone] != it.optString("code")) return@route refuse("کد وارد شده اشتباه است")
            codes.remove(phone)
            signIn(phone, "ورود با موفقیت انجام شد")
        }
        route(Transaction.REGISTER) {
            val mobile = it.optString("mobile")
            when {
                it.optString("password") != it.optString("passwordConfirm") -> refuse("رمز عبور و تکرار آن یکسان نیستند")
                mobile in passwords -> refuse("این شماره موبایل قبلا ثبت شده است")
                else -> {
                    passwords[mobile] = it.optString("password")
                    signIn(mobile, "ثبت نام با موفقیت انجام شد")
                }
            }
        }
        route(Transaction.LOGIN) {
            val mobile = it.optString("mobile")
            if (passwords[mobile] != it.optString("password")) {
                refuse("شماره موبایل یا رمز عبور اشتباه است")
            } else {
                signIn(mobile, "ورود با موفقیت انجام شد")
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun route(path: String, answer: (JSONObject) -> Pair<Int, JSONObject>) {
        server.createContext("/$path") { exchange ->
            val (status, json) = synchronized(this) { answer(JSONObject(exchange.requestBody.reader().readText())) }
            val bytes = json.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    private fun reply(message: String, status: String = Transaction.SUCCESS, code: Int = 200) =
        code to JSONObject().put(Transaction.STATUS, status).put(Transaction.MESSAGE, message)

    private fun refuse(message: String) = reply(message, "error", 422)

    private fun signIn(mobile: String, message: String): Pair<Int, JSONObject> {
        val token = UUID.randomUUID().toString()
        tokens[token] = mobile
        return reply(message).also { it.second.put(Transaction.TOKEN, token) }
    }
}

/** Starts the server on the port given as the first argument (8080 when none is given). */
fun main(args: Array<String>) {
    val server = ShopServer(args.firstOrNull()?.toInt() ?: 8080)
    println("Shop server stand-in on http://127.0.0.1:${server.port}/")
}
