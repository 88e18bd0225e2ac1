/*
 * Collects a mobile number and posts it as "phone" to the SEND_SMS endpoint through SendRequest. A
 * success status opens ConfirmUserActivity with the number as the "mobile" extra and finishes this
 * screen. getData shows the click-blocking overlay and the progress view before each request, and
 * each callback then hides or restores them.
 */
package com.zenvozo.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.androidnetworking.error.ANError

import kotlinx.android.synthetic.main.activity_send_sms.*

import org.json.JSONObject

class SendSmsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_sms)

        // Consumes clicks so the overlay blocks the views beneath it
        view_back_sms.setOnClickListener {

        }

        // Unlike the send button, retry skips the empty check and posts whatever text the field
        // holds at that moment.
        sms_main_refresh.setOnClickListener {
            getData()
        }

        btn_send_sms.setOnClickListener {
            // Only an exactly empty field is rejected, so spaces or a malformed number still go to
            // the server.
            if (edt_mobile_sms.text.toString() == "") {
                Toast.makeText(applicationContext, "لطفا شماره موبایل را وارد کنید", Toast.LENGTH_LONG).show()
            } else {
                getData()
            }
        }
    }

    private fun getData() {
        view_back_sms.visibility = View.VISIBLE
        sms_progress.visibility = View.VISIBLE
        sms_error_tryagain.visibility = View.GONE
        val params = JSONObject()
        params.put("phone", edt_mobile_sms.text.toString())
        SendRequest(this).sendPostRequest(Transaction.SEND_SMS, params, object : SendRequest.RequestCallBack {
            override fun onResponse(jsonObject: JSONObject) {
                sms_progress.visibility = View.GONE
                view_back_sms.visibility = View.GONE
                // getString throws JSONException if status is absent, and any value other than
                // SUCCESS falls through to showing the server's MESSAGE.
                if (jsonObject.getString(Transaction.STATUS).equals(Transaction.SUCCESS)) {
                    val intent = Intent(this@SendSmsActivity, ConfirmUserActivity::class.java)
                    intent.putExtra("mobile", edt_mobile_sms.text.toString())
                    startActivity(intent)
                    finish()
                } else {
                    Toast.makeText(applicationContext, jsonObject.getString(Transaction.MESSAGE), Toast.LENGTH_LONG).show()
                }
            }

            override fun onServerError(anError: ANError) {
                sms_progress.visibility = View.GONE
                sms_error_tryagain.visibility = View.VISIBLE
                // The overlay stays visible after a failure, so it keeps blocking the views
                // beneath it while the retry view is shown.
                view_back_sms.visibility = View.VISIBLE
                sms_main_error.text = resources.getString(R.string.connection)
                Toast.makeText(applicationContext, resources.getString(R.string.error_connect), Toast.LENGTH_LONG).show()
            }
        })


    }
}
