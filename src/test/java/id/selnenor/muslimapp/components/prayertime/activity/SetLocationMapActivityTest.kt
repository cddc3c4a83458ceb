/*
 * A Robolectric test of the map screen used to pick a prayer location. The camera first centres on
 * the stored last location. When the device location is available, the camera moves there instead.
 * Confirming returns the camera centre as result code 31 with latitude and longitude extras, and
 * the screen then finishes.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.app.Application
import android.view.View
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppRule
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class SetLocationMapActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun opensOnTheLastLocationAndConfirmsTheMovedCentre() {
        SalatTimeSetting.lastLatitude = "-6.1702"
        SalatTimeSetting.lastLongitude = "106.8314"
        val stored = Robolectric.buildActivity(SetLocationMapActivity::class.java).setup().get()
        // A selected location marks that the map is ready and has been centred.
        idleUntil { stored.selectedLocation != null }
        assertEquals(LatLng(-6.1702, 106.8314), stored.myMap.cameraPosition.target)

        // with the location permission the map moves on to the device's last location
        useLocation(app, -6.9175, 107.6191)
        val activity = Robolectric.buildActivity(SetLocationMapActivity::class.java).setup().get()
        // The test waits for the device location before checking that the camera has moved to it.
        idleUntil { activity.currentLocation != null }
        assertEquals(LatLng(-6.9175, 107.6191), activity.myMap.cameraPosition.target)

        // Moving the camera alone changes the selected location; the test waits for the new centre
        // to be picked up.
        activity.myMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(-6.95, 107.6)))
        idleUntil { activity.selectedLocation == LatLng(-6.95, 107.6) }
        activity.findViewById<View>(R.id.setLocationConfirmButton).performClick()
        assertEquals(31, shadowOf(activity).resultCode)
        // The extras must match exactly (delta 0.0); a missing extra would read as the default 0.0
        // and fail.
        assertEquals(-6.95, shadowOf(activity).resultIntent.getDoubleExtra("intentSetLocationLatData", 0.0), 0.0)
        assertEquals(107.6, shadowOf(activity).resultIntent.getDoubleExtra("intentSetLocationLngData", 0.0), 0.0)
        assertEquals(true, activity.isFinishing)
    }
}
