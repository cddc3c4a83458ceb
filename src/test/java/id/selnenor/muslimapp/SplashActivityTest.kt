/*
 * Drives SplashActivity through its delay and checks which screen it opens, first with no stored
 * prayer days and then after storeDays has saved some. Each call to afterSplash builds a new
 * splash, so the two checks in one test see the two storage states in order.
 */
package id.selnenor.muslimapp

import android.os.Looper
import app.alarm.model.PrayerTimeSchedulerTest.Companion.storeDays
import id.selnenor.muslimapp.components.home.activity.MainActivity
import id.selnenor.muslimapp.components.prayertime.activity.RefreshSalatTimeDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule
    val appRule = AppRule()

    /** The screen the splash opens after its delay (none before it). */
    private fun afterSplash(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing may have started after 1400 ms, but after 100 ms more the splash must have
        // started a screen and be finishing, which places its delay between 1400 and 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun withoutStoredTimesTheSplashOpensTheRefreshScreenWithThemTheMainScreen() {
        assertEquals(RefreshSalatTimeDataActivity::class.java.name, afterSplash())
        storeDays()
        assertEquals(MainActivity::class.java.name, afterSplash())
    }
}
