/*
 * Robolectric tests of the prayer-time settings screen. The switches write their flags and
 * notification modes into SalatTimeSetting and rebuild the matching notification channels. The
 * location row opens a map only when auto-detect is off. The second test plays both sides of that
 * round trip. It captures the map intent, builds SetLocationMapActivity from it and moves the
 * camera. It then hands the map's result back to the settings screen with receiveResult, and waits
 * until both the place name and a year of times are stored.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.alarm.model.PrayerTimeSchedulerTest.Companion.storeDays
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import app.quran.store.BoxStoreHolder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.switchmaterial.SwitchMaterial
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivityTest.Companion.usePlaces
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrayerTimeSettingsActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The intent the account screen's row opens it with. */
    private fun start() = Robolectric.buildActivity(PrayerTimeSettingsActivity::class.java,
        PrayerTimeSettingsActivity.createIntent(app)).setup().get()

    @Test
    fun theSwitchesStoreTheirValues() {
        val activity = start()
        saveScreenshot(activity, "prayer-time-settings")
        // Turning Imsak off also sets its notification mode to silent, and the rebuilt channel
        // carries no sound.
        activity.findViewById<SwitchMaterial>(R.id.prayerTimesSettingsSwitchShowImsak).performClick()
        assertFalse(SalatTimeSetting.showImsak)
        assertEquals("SILENT_NOTIFICATION_MODE", SalatTimeSetting.imsakNotificationMode)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNull(notifications.getNotificationChannel(SalatTimeSetting.imsakNotificationChannel).sound)

        val sunrise = activity.findViewById<SwitchMaterial>(R.id.prayerTimesSettingsSwitchShowSunrise)
        // Off and then on again: the flag ends up true, and the mode comes back as the default
        // mode rather than staying silent.
        sunrise.performClick()
        sunrise.performClick()
        assertTrue(SalatTimeSetting.showSunrise)
        assertEquals("DEFAULT_NOTIFICATION_MODE", SalatTimeSetting.sunriseNotificationMode)

        // auto-detect on: the location row is greyed and opens nothing
        val row = activity.findViewById<View>(R.id.prayerTimesSettingsLocation)
        row.performClick()
        // With auto-detect on, a click on the location row starts nothing.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // Turning auto-detect off restores the title's normal text colour, which marks the row as
        // usable.
        activity.findViewById<SwitchMaterial>(R.id.prayerTimesSettingsSwitchAutoDetectLocation).performClick()
        assertFalse(SalatTimeSetting.autoDetectLocation)
        assertEquals(ContextCompat.getColor(app, R.color.colorText),
            activity.findViewById<AppCompatTextView>(R.id.prayerTimesSettingsTvLocationTitle).currentTextColor)
    }

    @Test
    fun aLocationConfirmedOnTheMapRefreshesTheTimesAndTheName() {
        // Places, the device location and stored days are prepared first. Auto-detect is switched
        // off and a manual location is set, so the screen opens in manual mode and the location
        // row opens the map.
        usePlaces()
        useLocation(app, -6.1702, 106.8314)
        storeDays()
        SalatTimeSetting.autoDetectLocation = false
        SalatTimeSetting.lastLatitude = "-6.1702"
        SalatTimeSetting.lastLongitude = "106.8314"
        val activity = start()

        activity.findViewById<View>(R.id.prayerTimesSettingsLocation).performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult
        // The map is opened for a result with request code 30.
        assertEquals(30, opened.requestCode)
        // Robolectric does not launch the started activity, so the map screen is built from the
        // captured intent.
        val map = Robolectric.buildActivity(SetLocationMapActivity::class.java, opened.intent).setup().get()
        idleUntil { map.currentLocation != null }
        // The camera is moved only after the map has a current location. The test then waits until
        // the selected location follows the new centre.
        map.myMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(-6.9218, 107.6071)))
        idleUntil { map.selectedLocation == LatLng(-6.9218, 107.6071) }
        map.findViewById<View>(R.id.setLocationConfirmButton).performClick()
        // This delivers the map's result code and intent to the settings screen as if the map had
        // returned.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)

        // the place name and the year's times come back in either order: the screen opened next shows the name
        idleUntil(20000) {
            SalatTimeSetting.lastLocationName.startsWith("Masjid Raya Bandung") &&
                BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java).count() >= 365
        }
        // The confirmed latitude is stored as the string "-6.9218".
        assertEquals("-6.9218", SalatTimeSetting.lastLatitude)
        // A fresh instance reads the stored name, which shows that the name was persisted and not
        // only shown.
        assertTrue(start().findViewById<AppCompatTextView>(R.id.prayerTimesSettingsTvLocationSubtitle).text.startsWith("Masjid Raya Bandung"))
    }
}
