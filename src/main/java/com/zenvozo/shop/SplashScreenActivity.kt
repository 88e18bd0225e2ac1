/*
 * Shows a splash screen that opens MainActivity after three seconds and finishes, but only when
 * mobile or Wi-Fi is connected. Otherwise it reveals lode_line, and tapping it runs the check
 * again. The handler is shared by checkInternet and onDestroy, which removes any launch still
 * pending.
 */
package com.zenvozo.shop

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

class SplashScreenActivity : AppCompatActivity() {
    /**
     * Created during field initialization on the main thread, so the runnables it posts run on the
     * main looper.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        findViewById<LinearLayout>(R.id.lode_line).setOnClickListener {
            checkInternet()
        }
        checkInternet()
    }

    // A screen that is gone, after Back or a rotation, must not open MainActivity as well.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun checkInternet() {
        val lodeLine = findViewById<LinearLayout>(R.id.lode_line)
        // Hidden at the start of every check so a second tap cannot queue another launch while one
        // is pending.
        lodeLine.visibility = View.GONE
        if (this.isNetworkAvailable()) {
            // Each successful check queues one delayed launch, and 3000 is in milliseconds.
            handler.postDelayed({
                startActivity(Intent(this,MainActivity::class.java))
                finish()
            }, 3000)
        } else {
            lodeLine.visibility = View.VISIBLE
        }
    }

    private fun isNetworkAvailable(): Boolean {
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Other transports count as offline, and missing info also counts as offline.
        return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED ||
            cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state == NetworkInfo.State.CONNECTED
    }
}
