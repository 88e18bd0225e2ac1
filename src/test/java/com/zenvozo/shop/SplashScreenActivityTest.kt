/*
 * Checks SplashScreenActivity's timed hand-over to MainActivity and its offline retry line. The
 * test moves the main looper's clock by hand instead of waiting.
 */
package com.zenvozo.shop

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.LinearLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    private val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // The looper's clock may run a frame (15 ms) ahead of the check, so "3000 ms later" is read as
    // nothing at 2950 ms and MainActivity by 3050 ms.
    private fun opensMainAbout3000msLater(splash: SplashScreenActivity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2950))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // The splash finishes itself when it opens MainActivity.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun online_opensMainActivityAfter3000ms() {
        opensMainAbout3000msLater(Robolectric.setupActivity(SplashScreenActivity::class.java))
    }

    @Test
    fun offline_showsRetryLine_whoseTapChecksAgain() {
        // Kept so the mobile network can be restored before the retry.
        val mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        // With no mobile network info, the activity finds no connection and shows the retry line.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
        val splash = Robolectric.setupActivity(SplashScreenActivity::class.java)
        val retry = splash.findViewById<LinearLayout>(R.id.lode_line)
        assertEquals(View.VISIBLE, retry.visibility)
        // Five seconds pass with nothing started, so no timer runs while offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash).nextStartedActivity)

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile)
        // The tap checks the connection again, hides the line and starts the same 3000 ms wait
        // from the tap.
        retry.performClick()
        assertEquals(View.GONE, retry.visibility)
        opensMainAbout3000msLater(splash)
    }
}
