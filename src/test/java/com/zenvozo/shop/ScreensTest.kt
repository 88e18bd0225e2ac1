/*
 * Drives the sign-in, confirmation, registration and login screens through their views against a
 * ShopServer running in this process. Results are read from toasts, visible panels, started
 * intents and the stored token. Transaction.URL is shared state: each test points it at the
 * server, may switch it to an unreachable address to bring up the retry panels, and has it
 * restored afterwards. Answers arrive later on the main looper, so every step that sends a request
 * is followed by waitUntil.
 */
package com.zenvozo.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import shopserver.ShopServer

/** The four form screens against the shop server stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val shopUrl = Transaction.URL
    /**
     * Port 0 lets the system pick a free port, and the server starts in its constructor. JUnit
     * makes a new instance for each test, so users, codes and tokens never carry over between
     * tests.
     */
    private val server = ShopServer(0)
    private val online = "http://127.0.0.1:${server.port}/"
    /**
     * The tests rely on nothing answering on port 1, so requests sent there fail to connect.
     */
    private val offline = "http://127.0.0.1:1/"

    @Before
    fun pointAtServer() {
        Transaction.URL = online
    }

    @After
    fun stopServer() {
        server.stop()
        // Puts back the address saved when the instance was built, so tests in other classes see
        // the address it had before.
        Transaction.URL = shopUrl
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<TextInputEditText>(id).setText(text)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.opened() = shadowOf(this).nextStartedActivity
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * The connection failure comes back asynchronously, so the panel is awaited before its error
     * text and the toast are checked.
     */
    private fun assertRetryPanel(screen: Activity, panel: Int, error: Int) {
        waitUntil { screen.shown(panel) }
        assertEquals(screen.getString(R.string.connection), screen.findViewById<TextView>(error).text.toString())
        assertEquals(screen.getString(R.string.error_connect), toast())
    }

    @Test
    fun smsSignIn_sendsTheCode_confirmsIt_andStoresTheToken() {
        val sms = open(SendSmsActivity::class.java)
        sms.type(R.id.edt_mobile_sms, "09120000001")
        sms.tap(R.id.btn_send_sms)
        // The background panel shows at the tap itself, before any answer arrives.
        assertTrue(sms.shown(R.id.view_back_sms))
        // The screen finishes once the server's answer is handled, and only then can the next
        // intent be read.
        waitUntil { sms.isFinishing }
        val confirmation = sms.opened()
        assertEquals(ConfirmUserActivity::class.java.name, confirmation.component?.className)
        assertEquals("09120000001", confirmation.getStringExtra("mobile"))

        val confirm = open(ConfirmUserActivity::class.java, confirmation)
        assertTrue(confirm.findViewById<TextView>(R.id.get_code_txt).text.endsWith("09120000001"))
        // Reads the code the server kept for this number, in place of receiving the SMS.
        confirm.type(R.id.edt_code_confirm, server.codes.getValue("09120000001"))
        confirm.tap(R.id.btn_send_confirm)
        waitUntil { confirm.isFinishing }
        assertEquals(MainActivity::class.java.name, confirm.opened().component?.className)
        assertEquals("ورود با موفقیت انجام شد", toast())
        assertNotEquals("", PreferencesManager.getToken(confirm))
    }

    @Test
    fun sms_emptyNumber_refusedNumber_andNoServer_whoseRetrySendsAgain() {
        val sms = open(SendSmsActivity::class.java)
        // An empty field is caught before any request is sent, so nothing is awaited and the
        // progress panel never shows.
        sms.tap(R.id.btn_send_sms)
        assertEquals("لطفا شماره موبایل را وارد کنید", toast())
        assertFalse(sms.shown(R.id.sms_progress))

        // A single space passes the screen's check, but the server refuses a blank phone with
        // status 422. That refusal's message reaches the screen as a normal answer.
        sms.type(R.id.edt_mobile_sms, " ")
        sms.tap(R.id.btn_send_sms)
        waitUntil { !sms.shown(R.id.sms_progress) }
        assertEquals("شماره موبایل وارد نشده است", toast())
        assertFalse(sms.shown(R.id.view_back_sms) || sms.isFinishing)

        // The open screen reads the new address on its next request, which this test relies on.
        Transaction.URL = offline
        sms.type(R.id.edt_mobile_sms, "09120000002")
        sms.tap(R.id.btn_send_sms)
        assertRetryPanel(sms, R.id.sms_error_tryagain, R.id.sms_main_error)
        assertTrue(sms.shown(R.id.view_back_sms))
        Transaction.URL = online
        // Retry sends the same number again, now to the live server, so the confirmation intent
        // carries it.
        sms.tap(R.id.sms_main_refresh)
        waitUntil { sms.isFinishing }
        assertEquals("09120000002", sms.opened().getStringExtra("mobile"))
    }

    @Test
    fun confirm_emptyCode_wrongCode_andNoServer() {
        // No code was ever sent to this number, so the server holds none and any typed code,
        // "00000" included, is wrong.
        val confirm = open(ConfirmUserActivity::class.java, Intent().putExtra("mobile", "09120000003"))
        confirm.tap(R.id.btn_send_confirm)
        assertEquals("لطفا کد را وارد کنید", toast())

        confirm.type(R.id.edt_code_confirm, "00000")
        confirm.tap(R.id.btn_send_confirm)
        waitUntil { !confirm.shown(R.id.confirm_progress) }
        assertEquals("کد وارد شده اشتباه است", toast())
        assertFalse(confirm.isFinishing)
        assertEquals("", PreferencesManager.getToken(confirm))

        Transaction.URL = offline
        confirm.tap(R.id.btn_send_confirm)
        assertRetryPanel(confirm, R.id.confirm_error_tryagain, R.id.confirm_main_error)
        assertTrue(confirm.shown(R.id.view_back_confirm))
    }

    @Test
    fun registerThenLogin_storeTheTokenAndOpenMain_showTheMessage_andTheLinksSwapTheScreens() {
        // Registers the same number twice. The first attempt signs in and opens MainActivity. The
        // second is refused because the number is already taken, so it starts nothing and the
        // screen stays open.
        for ((expected, success) in listOf("ثبت نام با موفقیت انجام شد" to true, "این شماره موبایل قبلا ثبت شده است" to false)) {
            val register = open(RegisterActivity::class.java)
            register.type(R.id.edt_name, "سارا")
            register.type(R.id.edt_family, "احمدی")
            register.type(R.id.edt_mobile, "09120000004")
            register.type(R.id.edt_password, "secret")
            register.type(R.id.edt_password_confirm, "secret")
            register.tap(R.id.register_btn)
            // The form hides while the request is in flight and shows again once the answer, a
            // refusal included, is handled.
            assertFalse(register.shown(R.id.main_register))
            waitUntil { !register.shown(R.id.register_progress) }
            assertEquals(expected, toast())
            assertTrue(register.shown(R.id.main_register))
            assertFalse(register.shown(R.id.register_error_tryagain))
            assertEquals(success, register.isFinishing)
            assertEquals(if (success) MainActivity::class.java.name else null, register.opened()?.component?.className)
        }
        val registered = PreferencesManager.getToken(RuntimeEnvironment.getApplication())
        assertNotEquals("", registered)
        val register = open(RegisterActivity::class.java)
        register.tap(R.id.already_register_btn)
        assertTrue(register.isFinishing)

        val login = open(LoginActivity::class.java, register.opened())
        login.type(R.id.edt_mobile_login, "09120000004")
        // A wrong password is refused and leaves the screen open. The right one signs in and
        // finishes the screen.
        for ((password, expected) in listOf("wrong" to "شماره موبایل یا رمز عبور اشتباه است", "secret" to "ورود با موفقیت انجام شد")) {
            assertFalse(login.isFinishing)
            login.type(R.id.edt_password_login, password)
            login.tap(R.id.btn_login)
            assertTrue(login.shown(R.id.view_back_login))
            waitUntil { !login.shown(R.id.login_progress) }
            assertEquals(expected, toast())
            assertFalse(login.shown(R.id.view_back_login) || login.shown(R.id.login_error_tryagain))
        }
        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, login.opened().component?.className)
        // Each sign-in issues a fresh token, so the login token replaces the one that registration
        // stored.
        assertNotEquals(registered, PreferencesManager.getToken(login))
        open(LoginActivity::class.java).tap(R.id.already_entered_btn)
        assertEquals(RegisterActivity::class.java.name, login.opened().component?.className)
    }

    @Test
    fun login_checksEmptyFieldsInOrder_andShowsRetryWithoutServer() {
        val login = open(LoginActivity::class.java)
        login.type(R.id.edt_password_login, "secret")
        login.tap(R.id.btn_login)
        assertEquals("لطفا شماره موبایل را وارد کنید", toast())
        login.type(R.id.edt_mobile_login, "09120000005")
        login.type(R.id.edt_password_login, "")
        login.tap(R.id.btn_login)
        assertEquals("لطفا رمز عبور را وارد کنید", toast())
        assertFalse(login.shown(R.id.login_progress))

        Transaction.URL = offline
        login.type(R.id.edt_password_login, "secret")
        login.tap(R.id.btn_login)
        assertRetryPanel(login, R.id.login_error_tryagain, R.id.login_main_error)
        assertTrue(login.shown(R.id.view_back_login))
    }

    @Test
    fun register_checksEmptyFieldsInOrder_andShowsRetryWithoutServer() {
        val register = open(RegisterActivity::class.java)
        register.type(R.id.edt_name, "سارا")
        register.type(R.id.edt_mobile, "09120000006")
        register.tap(R.id.register_btn)
        // The missing family name stops the request before it is sent, so the form stays shown.
        assertEquals("لطفا نام خوانوادگی را وارد کنید", toast())
        assertTrue(register.shown(R.id.main_register))

        Transaction.URL = offline
        register.type(R.id.edt_family, "احمدی")
        register.type(R.id.edt_password, "secret")
        register.type(R.id.edt_password_confirm, "secret")
        register.tap(R.id.register_btn)
        assertRetryPanel(register, R.id.register_error_tryagain, R.id.register_main_error)
        // After a failed connection the form stays hidden behind the retry panel.
        assertFalse(register.shown(R.id.main_register))
    }
}
