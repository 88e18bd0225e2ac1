// Stand-in for the synthetic view properties that the Kotlin Android Extensions compiler plugin made from
// layout activity_send_sms; no served version of that plugin runs here. Each view that SendSmsActivity uses,
// found by its id.
package kotlinx.android.synthetic.main.activity_send_sms

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.android.material.textfield.TextInputEditText
import com.zenvozo.shop.R

/**
 * Each access calls findViewById again. The plugin's generated code caches each found view per
 * activity.
 */
val Activity.view_back_sms: View get() = findViewById(R.id.view_back_sms)
val Activity.sms_main_refresh: CardView get() = findViewById(R.id.sms_main_refresh)
val Activity.btn_send_sms: Button get() = findViewById(R.id.btn_send_sms)
val Activity.edt_mobile_sms: TextInputEditText get() = findViewById(R.id.edt_mobile_sms)
val Activity.sms_progress: LinearLayout get() = findViewById(R.id.sms_progress)
val Activity.sms_error_tryagain: LinearLayout get() = findViewById(R.id.sms_error_tryagain)
val Activity.sms_main_error: TextView get() = findViewById(R.id.sms_main_error)
