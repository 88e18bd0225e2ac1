/*
 * Hosts the shop in a WebView with JavaScript on and routes each navigation by the start of its
 * address. shouldOverrideUrlLoading either starts another activity and returns true, so the
 * WebView stays on its page, or returns false so the WebView loads the address itself.
 * PreferencesManager's token is read once, in onCreate, to pick the first page.
 */
package com.zenvozo.shop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the shop's web pages, signed in with the stored token. The shop's sign-in and sign-up pages lead to the
 * app's own screens, its sign-out page clears the token, and payment and social addresses open outside the app.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val outside = listOf(
                    Transaction.WALLET_ADDRESS,
                    Transaction.INSTAGRAM_ADDRESS,
                    Transaction.WHATSAPP_API_ADDRESS,
                    Transaction.WHATSAPP_WA_ADDRESS,
                    Transaction.WHATSAPP_ADDRESS,
                    Transaction.TWITTER_ADDRESS
                )
                // Branches are tried in order, so an address that starts with more than one prefix
                // takes the first branch it matches. The prefix list is rebuilt on every
                // navigation.
                when {
                    url.startsWith(Transaction.LOGIN_ADDRESS) ->
                        startActivity(Intent(applicationContext, SendSmsActivity::class.java))
                    url.startsWith(Transaction.REGISTER_ADDRESS) ->
                        startActivity(Intent(applicationContext, RegisterActivity::class.java))
                    outside.any { url.startsWith(it) } ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    else -> {
                        // The sign-out page still loads, so the shop ends its own session too.
                        if (url.startsWith(Transaction.LOGOUT_ADDRESS)) {
                            PreferencesManager.setToken(applicationContext, "")
                        }
                        return false
                    }
                }
                return true
            }
        }
        val token = PreferencesManager.getToken(this)
        // An empty token, which is also what sign-out stores, opens the plain shop. Otherwise a
        // stored "token-1" opens BASE_LOGIN + "token-1".
        webView.loadUrl(if (token == "") Transaction.URL else Transaction.BASE_LOGIN + token)
    }
}
