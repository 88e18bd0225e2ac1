/*
 * Creates an account from name, family name, mobile, password and its repeat, and on success saves
 * the returned token and opens MainActivity. onCreate checks that each field is filled before
 * sendData posts them through SendRequest to the REGISTER endpoint. A link switches to
 * LoginActivity and closes this screen. No overlay is used here: the form itself is hidden while
 * the request runs and shown again when a response arrives. On a connection failure the form stays
 * hidden behind a try-again panel whose refresh card calls sendData again.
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

class RegisterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // Refresh reposts the current field values directly, without the empty-field checks in the
        // register button handler.
        findViewById<CardView>(R.id.register_main_refresh).setOnClickListener { sendData() }
        findViewById<LinearLayout>(R.id.already_register_btn).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    LoginActivity::class.java
                )
            )
            finish()
        }
        findViewById<Button>(R.id.register_btn).setOnClickListener {
            // Checks run name, family, mobile, password, repeat; the first empty one gets a toast
            // and ends the click, so at most one message appears.
            if (findViewById<TextInputEditText>(R.id.edt_name).text.toString() == "") {
                Toast.makeText(
                    applicationContext,
                    "لطفا نام را وارد کنید",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (findViewById<TextInputEditText>(R.id.edt_family).text.toString() == "") {
                Toast.makeText(
                    applicationContext,
                    "لطفا نام خوانوادگی را وارد کنید",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (findViewById<TextInputEditText>(R.id.edt_mobile).text.toString() == "") {
                Toast.makeText(
                    applicationContext,
                    "لطفا شماره موبایل را وارد کنید",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (findViewById<TextInputEditText>(R.id.edt_password).text.toString() == "") {
                Toast.makeText(
                    applicationContext,
                    "لطفا رمز عبور را وارد کنید",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (findViewById<TextInputEditText>(R.id.edt_password_confirm).text.toString() == "") {
                Toast.makeText(
                    applicationContext,
                    "لطفا تکرار رمز عبور را وارد کنید",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            sendData()
        }
    }

    private fun sendData() {
        // The form is hidden and the progress panel shown for the length of the request; an error
        // panel from an earlier attempt is cleared.
        findViewById<LinearLayout>(R.id.main_register).visibility = View.GONE
        findViewById<LinearLayout>(R.id.register_progress).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.register_error_tryagain).visibility = View.GONE
        val jsonObject = JSONObject()
        jsonObject.put("name", findViewById<TextInputEditText>(R.id.edt_name).text.toString())
        jsonObject.put("family", findViewById<TextInputEditText>(R.id.edt_family).text.toString())
        jsonObject.put("mobile", findViewById<TextInputEditText>(R.id.edt_mobile).text.toString())
        jsonObject.put("password", findViewById<TextInputEditText>(R.id.edt_password).text.toString())
        jsonObject.put("passwordConfirm", findViewById<TextInputEditText>(R.id.edt_password_confirm).text.toString())
        jsonObject.put("os", "Android")
        jsonObject.put("device", "CellPhone")
        jsonObject.put("version", "1.2")
        // Fixed device fields go with the form values in every register request.
        jsonObject.put("tokenNotif", "true")
        SendRequest(this).sendPostRequest(
            Transaction.REGISTER,
            jsonObject,
            object :
                SendRequest.RequestCallBack {
                // A rejected status also lands here when the error body carries status and
                // message; either way the form is shown again with the server's message, and
                // success stores the token and opens MainActivity.
                override fun onResponse(response: JSONObject) {
                    findViewById<LinearLayout>(R.id.register_progress).visibility = View.GONE
                    // The form returns for both outcomes; on success it is visible only until
                    // finish() below.
                    findViewById<LinearLayout>(R.id.main_register).visibility = View.VISIBLE
                    Toast.makeText(
                        applicationContext,
                        response.getString(Transaction.MESSAGE),
                        Toast.LENGTH_LONG
                    ).show()
                    // Example: a status equal to Transaction.SUCCESS with token t saves t, then
                    // finish() closes this screen behind MainActivity; any other status leaves the
                    // filled fields for correction.
                    if (response.getString(Transaction.STATUS).equals(Transaction.SUCCESS)) {
                        PreferencesManager.setToken(applicationContext,
                            response.getString(Transaction.TOKEN))
                        startActivity(Intent(applicationContext, MainActivity::class.java))
                        finish()
                    }
                }

                override fun onServerError(error: ANError) {
                    findViewById<LinearLayout>(R.id.register_progress).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.register_error_tryagain).visibility =
                        View.VISIBLE
                    // The form stays hidden, so the only way forward is the refresh card, which
                    // repeats sendData with the unchanged field values.
                    findViewById<LinearLayout>(R.id.main_register).visibility = View.GONE
                    findViewById<TextView>(R.id.register_main_error).text =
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
