/*
 * Signs a user in with mobile number and password and, on success, saves the returned token and
 * opens MainActivity. onCreate checks that both fields are filled before getData posts them
 * through SendRequest to the LOGIN endpoint. A link switches to RegisterActivity and closes this
 * screen. While the request runs, an overlay and progress panel cover the form. A connection
 * failure leaves the overlay up with a try-again panel whose refresh card calls getData again.
 */
package com.zenvozo.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.androidnetworking.error.ANError
import com.google.android.material.textfield.TextInputEditText

import org.json.JSONObject

class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Swallows clicks so the overlay blocks the form while it is shown
        findViewById<View>(R.id.view_back_login).setOnClickListener {}
        // Refresh calls getData directly, so it sends whatever the two fields hold at that moment
        // without the empty checks below.
        findViewById<CardView>(R.id.login_main_refresh).setOnClickListener { getData() }
        findViewById<LinearLayout>(R.id.already_entered_btn).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    RegisterActivity::class.java
                )
            )
            finish()
        }
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // Checks run in order, mobile then password, so only the first empty field is reported
            // per click.
            if (findViewById<TextInputEditText>(R.id.edt_mobile_login).text.toString() == "") {
                Toast.makeText(
                    applicationContext,
                    "لطفا شماره موبایل را وارد کنید",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (findViewById<TextInputEditText>(R.id.edt_password_login).text.toString() == "") {
                Toast.makeText(
                    applicationContext,
                    "لطفا رمز عبور را وارد کنید",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            getData()
        }
    }

    private fun getData() {
        findViewById<View>(R.id.view_back_login).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.login_progress).visibility = View.VISIBLE
        // Hides an error panel left by a previous failed attempt before the new request starts.
        findViewById<LinearLayout>(R.id.login_error_tryagain).visibility = View.GONE
        val jsonObject = JSONObject()
        jsonObject.put("mobile", findViewById<TextInputEditText>(R.id.edt_mobile_login).text.toString())
        jsonObject.put("password", findViewById<TextInputEditText>(R.id.edt_password_login).text.toString())
        // Fixed device fields go with every login; only mobile and password come from the form.
        jsonObject.put("os", "Android")
        jsonObject.put("device", "CellPhone")
        jsonObject.put("version", "1.2")
        jsonObject.put("tokenNotif", "2")
       // The Authorization header that SendRequest adds uses the token stored at send time, which
       // may come from an earlier session.
       SendRequest(this).sendPostRequest(
            Transaction.LOGIN,
            jsonObject,
            object :
                SendRequest.RequestCallBack {
                override fun onResponse(response: JSONObject) {
                    // Rejections also arrive here when the server's error body has status and
                    // message, so both outcomes hide the progress and overlay and show the
                    // message; success also stores the token and opens MainActivity.
                    findViewById<LinearLayout>(R.id.login_progress).visibility = View.GONE
                    findViewById<View>(R.id.view_back_login).visibility = View.GONE
                    Toast.makeText(
                        applicationContext,
                        response.getString(Transaction.MESSAGE),
                        Toast.LENGTH_LONG
                    ).show()
                    // Example: a response whose status equals Transaction.SUCCESS with token t
                    // stores t and leaves; any other status only gets the toast above.
                    if (response.getString(Transaction.STATUS).equals(Transaction.SUCCESS)) {
                        PreferencesManager.setToken(applicationContext,
                            response.getString(Transaction.TOKEN))
                        startActivity(Intent(applicationContext, MainActivity::class.java))
                        // Finishing keeps Back from MainActivity out of the login form.
                        finish()
                    }
                }

                override fun onServerError(error: ANError) {
                    findViewById<LinearLayout>(R.id.login_progress).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.login_error_tryagain).visibility = View.VISIBLE
                    // The overlay stays visible so the form is blocked until the user retries
                    // through the refresh card.
                    findViewById<View>(R.id.view_back_login).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.login_main_error).text =
                        resources.getString(R.string.connection)
                    Toast.makeText(
                        applicationContext,
                        resources.getString(R.string.error_connect),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
    }
}
