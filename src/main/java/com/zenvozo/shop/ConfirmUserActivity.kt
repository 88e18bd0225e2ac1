/*
 * Verifies a code for the mobile number passed in by the starting intent, then stores the returned
 * token and moves to MainActivity. onCreate wires the views, and getData builds the JSON body and
 * posts it through SendRequest to the CONFIRM_USER endpoint. While a request runs, the overlay and
 * progress panel cover the form. The callback hides them again, or on a connection error swaps the
 * progress for a try-again panel whose refresh card calls getData once more.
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

class ConfirmUserActivity : AppCompatActivity() {
    /**
     * Phone number from the intent's "mobile" extra; set in onCreate and read by getData for the
     * request body.
     */
    var Mobile = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_user)
        // toString() turns a missing extra into the text "null" rather than failing.
        Mobile = intent.getStringExtra("mobile").toString()
        // Swallows clicks so the overlay blocks the form while it is shown
        findViewById<View>(R.id.view_back_confirm).setOnClickListener {}
        findViewById<CardView>(R.id.confirm_main_refresh).setOnClickListener { getData() }
        // Appends the number after whatever text the layout already gives this view.
        findViewById<TextView>(R.id.get_code_txt).append(Mobile)
        findViewById<Button>(R.id.btn_send_confirm).setOnClickListener {
            // Only an empty field is rejected here; anything else typed goes to the server
            // unchanged.
            if (findViewById<TextInputEditText>(R.id.edt_code_confirm).text.toString() == "") {
                Toast.makeText(
                    applicationContext,
                    "لطفا کد را وارد کنید",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            getData()
        }
    }

    private fun getData() {
        // Overlay and progress go up before the request leaves so the form is blocked, and any
        // error panel from an earlier attempt is hidden.
        findViewById<View>(R.id.view_back_confirm).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.confirm_progress).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.confirm_error_tryagain).visibility = View.GONE
        val jsonObject = JSONObject()
        jsonObject.put("code", findViewById<TextInputEditText>(R.id.edt_code_confirm).text.toString())
        jsonObject.put("phone",Mobile )
        jsonObject.put("os", "Android")
        jsonObject.put("type_device", "CellPhone")
        jsonObject.put("version", "2")
        jsonObject.put("token", "2")
        jsonObject.put("user_id", "2")
        jsonObject.put("tokenNotif", "2")
        // A new SendRequest is built for each call; the callback runs later, and each branch below
        // decides which panels stay visible.
        SendRequest(this).sendPostRequest(
            Transaction.CONFIRM_USER,
            jsonObject,
            object :
                SendRequest.RequestCallBack {
                override fun onResponse(response: JSONObject) {
                    findViewById<LinearLayout>(R.id.confirm_progress).visibility = View.GONE
                    findViewById<View>(R.id.view_back_confirm).visibility = View.GONE
                    // Any status other than Transaction.SUCCESS, including a rejection passed on
                    // from an error body, only shows the server message and leaves the form open
                    // for another try.
                    if (response.getString(Transaction.STATUS)
                            .equals(Transaction.SUCCESS)
                    ) {
                        Toast.makeText(
                            applicationContext,
                            response.getString(Transaction.MESSAGE),
                            Toast.LENGTH_LONG
                        ).show()
                        PreferencesManager.setToken(applicationContext,
                            response.getString("token"))
                                startActivity(
                            Intent(
                                applicationContext,
                                MainActivity::class.java
                            )
                        )
                        // finish() removes this screen so Back from MainActivity does not return
                        // to the code form.
                        finish()
                    } else {
                        Toast.makeText(
                            applicationContext,
                            response.getString(Transaction.MESSAGE),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                override fun onServerError(error: ANError) {
                    findViewById<LinearLayout>(R.id.confirm_progress).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.confirm_error_tryagain).visibility =
                        View.VISIBLE
                    // The overlay stays up, so only the try-again panel can be used; its refresh
                    // card repeats getData with the current field value.
                    findViewById<View>(R.id.view_back_confirm).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.confirm_main_error).text =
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
