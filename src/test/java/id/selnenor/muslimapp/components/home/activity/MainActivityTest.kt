/*
 * Robolectric tests that drive the main screen end to end. One test sets a remote version newer
 * than the build and checks that the update prompt's negative button closes the activity. The
 * other starts the activity with stored prayer days and a location, then checks the notification
 * channel, the single alarm, each bottom tab's root fragment, and that back returns to Home before
 * asking to leave. Remote-config values come from system properties, and the first test clears
 * them in finally.
 */
package id.selnenor.muslimapp.components.home.activity

import android.app.Application
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.alarm.model.PrayerTimeSchedulerTest.Companion.storeDays
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.mukmin.muslimapp.BuildConfig
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.home.fragment.FavouriteFragment
import id.selnenor.muslimapp.components.home.fragment.HomeFragment
import id.selnenor.muslimapp.components.home.fragment.PrayerFragment
import id.selnenor.muslimapp.components.home.fragment.QiblaFragment
import id.selnenor.muslimapp.components.home.fragment.QuranFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppRule
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aNewerVersionInRemoteConfigAsksToUpdateAndNoLeaves() {
        // Appending ".1" gives a version name one step past the build's own, so setup() finds a
        // newer version and shows the dialog read below.
        System.setProperty("mukmin.remoteconfig.latest_version_name", BuildConfig.VERSION_NAME + ".1")
        System.setProperty("mukmin.remoteconfig.update_url", "https://download.example")
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            assertEquals(app.getString(R.string.update_dialog_no), no.text.toString())
            no.performClick()
            // The condition holds at once; the call only lets the main-thread work queued by the
            // click run before isFinishing is read.
            idleUntil { true }
            assertTrue(main.isFinishing)
        } finally {
            System.clearProperty("mukmin.remoteconfig.latest_version_name")
            System.clearProperty("mukmin.remoteconfig.update_url")
        }
    }

    @Test
    fun eachTabOpensItsRootAndBackGoesHomeThenAsksBeforeLeaving() {
        // Both setups come from the scheduler tests, so setup() has stored days and a place to
        // schedule from.
        storeDays()
        useLocation(app, -6.1702, 106.8314)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull((app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel("mukminFajrNotifChannel_1"))
        // Exactly one alarm is pending once setup has finished.
        assertEquals(1, shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.size)
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain)
        val roots = listOf(HomeFragment::class, QuranFragment::class, PrayerFragment::class, QiblaFragment::class, FavouriteFragment::class)
        assertEquals(HomeFragment::class, main.navigator.currentFrag!!::class)
        // Menu item i must open roots[i], so reordering the menu means reordering this list.
        roots.forEachIndexed { index, root ->
            tabs.selectedItemId = tabs.menu.getItem(index).itemId
            idleUntil { true }
            assertEquals(root, main.navigator.currentFrag!!::class)
            assertTrue(main.navigator.currentFrag!!.isVisible)
        }

        // back on another tab's root goes to Home, on Home it asks first
        main.onBackPressed()
        assertEquals(R.id.navigation_home, tabs.selectedItemId)
        assertEquals(HomeFragment::class, main.navigator.currentFrag!!::class)
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first back on Home only shows the confirmation, and the activity keeps running until
        // its positive button is clicked.
        assertFalse(main.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { true }
        assertTrue(main.isFinishing)
    }
}
