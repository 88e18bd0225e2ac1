/*
 * Checks which page MainActivity opens for a stored token and how its WebViewClient treats each
 * kind of shop address. Robolectric builds the activity through onCreate, so the first loadUrl has
 * already run, and intents the activity starts are read back from its shadow.
 */
package com.zenvozo.shop

import android.content.Intent
import android.webkit.WebView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Returns the activity together with its WebView, since the routing test needs both.
     */
    private fun openShop() = Robolectric.setupActivity(MainActivity::class.java)
        .let { it to it.findViewById<WebView>(R.id.webView) }

    @Test
    fun loadsTheShop_signedInWithTheStoredToken() {
        // Relies on no token being stored when the test starts, so the plain shop address loads.
        assertEquals(Transaction.URL, shadowOf(openShop().second).lastLoadedUrl)
        PreferencesManager.setToken(RuntimeEnvironment.getApplication(), "token-1")
        val (_, webView) = openShop()
        assertEquals(Transaction.BASE_LOGIN + "token-1", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test
    fun shopAddresses_leadToTheAppsScreens_signOut_orOutside() {
        PreferencesManager.setToken(RuntimeEnvironment.getApplication(), "token-1")
        val (main, webView) = openShop()
        val client = webView.webViewClient
        // Asserts that the address was intercepted, then takes the intent it started off the
        // shadow's queue.
        fun opens(url: String): Intent {
            assertTrue(client.shouldOverrideUrlLoading(webView, url))
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(SendSmsActivity::class.java.name, opens(Transaction.LOGIN_ADDRESS).component?.className)
        assertEquals(RegisterActivity::class.java.name, opens(Transaction.REGISTER_ADDRESS).component?.className)
        val payment = opens(Transaction.WALLET_ADDRESS + "42")
        assertEquals(Intent.ACTION_VIEW, payment.action)
        assertEquals(Transaction.WALLET_ADDRESS + "42", payment.dataString)

        // Sign-out returns false, so the page still loads, and the stored token is emptied.
        assertFalse(client.shouldOverrideUrlLoading(webView, Transaction.LOGOUT_ADDRESS))
        assertEquals("", PreferencesManager.getToken(main))
        assertFalse(client.shouldOverrideUrlLoading(webView, Transaction.URL + "products/7"))
        // Null shows that the last two addresses started nothing, because every earlier intent was
        // already taken.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
