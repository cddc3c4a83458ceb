/*
 * Tests the nearby-mosque map screen with Robolectric. Places and the device location are
 * installed through helpers from other tests, the activity is built, and the test waits for the
 * loading overlay to hide before it reads the map's markers, camera target and info card. A mosque
 * marker's card leads to a directions intent, while the device's own marker hides the card and the
 * floating button recentres the map. The other two tests cover failures: a refused search response
 * is fed straight into PelsaLixSearchCallback, and the activity's location permission request is
 * answered with a denial, each time checking the state the screen is left in.
 */
package id.selnenor.muslimapp.components.pelsalix.activity

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import app.pelsalix.PelsaLixSearchCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivityTest.Companion.usePlaces
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PelsaLixActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theMosquesWithin2KmAreMarkedAndOneLeadsToItsDirections() {
        // The places and the location are both installed before the build that starts the search.
        usePlaces()
        useLocation(app, -6.1754, 106.8272)  // Monas: Istiqlal and Cut Meutia are within 2 km, Bandung is not
        // as the Home screen's shortcut opens it
        val activity = Robolectric.buildActivity(PelsaLixActivity::class.java, Intent(app, PelsaLixActivity::class.java)).setup().get()
        val loader = activity.findViewById<View>(R.id.frameLayoutLoadingPelsaLix)
        // The loader going GONE is the signal that the search has finished and the markers are
        // placed; this wait is given a longer limit than the others.
        idleUntil(10000) { loader.visibility == View.GONE }
        saveScreenshot(activity, "nearby-mosques")
        val map = activity.googleMap!!
        val here = LatLng(-6.1754, 106.8272)
        // Order matters: the device marker comes first, then the mosques in the order listed here,
        // and a place outside the radius adds no marker.
        assertEquals(listOf(here, LatLng(-6.1702, 106.8314), LatLng(-6.1866, 106.8335)), map.markers.map { it.position })
        // The camera starts centred on the device.
        assertEquals(here, map.cameraPosition.target)

        // a mosque's marker shows its card; the card's button opens the directions from here to there
        map.onMarkerClickListener.onMarkerClick(map.markers[1])
        // Marker 1 is the first mosque, so the card must show that place's name and address.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardViewCardInfo).visibility)
        assertEquals("Masjid Istiqlal", activity.findViewById<AppCompatTextView>(R.id.textViewPlaceName).text.toString())
        assertEquals("Jalan Taman Wijaya Kusuma", activity.findViewById<AppCompatTextView>(R.id.textViewPlaceAddress).text.toString())
        activity.findViewById<View>(R.id.imageViewOpenDirectionsButton).performClick()
        // The started intent's data URI carries the device position as origin and the tapped
        // marker as destination, each written as lat,lng.
        val directions = shadowOf(activity).nextStartedActivity.data.toString()
        // Passing directions as the message prints the whole URI when the check fails.
        assertTrue(directions, directions.contains("origin=-6.1754,106.8272&destination=-6.1702,106.8314"))

        // the my-location button brings the map back to the device's location
        // the "you are here" marker has no card
        map.onMarkerClickListener.onMarkerClick(map.markers[0])
        // Tapping the device's own marker hides the card that the mosque tap opened.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardViewCardInfo).visibility)
        // Moving the camera onto the third marker takes it off the device, so the button click
        // below has something to undo.
        map.moveCamera(CameraUpdateFactory.newLatLng(map.markers[2].position))
        val fab = activity.findViewById<View>(R.id.fabMyLocationPelsaLix)
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick()
        // Besides recentring, the button turns on the map's my-location layer.
        assertTrue(map.isMyLocationEnabled)
        assertEquals(here, map.cameraPosition.target)
    }

    @Test
    fun aRefusedVenueSearchEndsTheLoading() {
        val activity = Robolectric.buildActivity(PelsaLixActivity::class.java).setup().get()
        // Foursquare's answer to credentials it does not know
        val refused = """{"meta":{"code":400,"errorType":"invalid_auth","errorDetail":"OAuth token invalid or revoked."},"response":{}}"""
        // The callback is invoked directly with a 400 response carrying the JSON error body, so no
        // network is involved.
        PelsaLixSearchCallback(activity).accept(Response.error(400, ResponseBody.create(MediaType.parse("application/json"), refused)))
        // After the refusal the loader must be hidden and the my-location button shown, so the
        // screen is not left loading.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.frameLayoutLoadingPelsaLix).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fabMyLocationPelsaLix).visibility)
    }

    @Test
    fun aRefusedLocationSaysSoAndCloses() {
        val activity = Robolectric.buildActivity(PelsaLixActivity::class.java).setup().get()
        // Idling lets the activity issue its permission request, which the shadow records.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        // The activity asks with request code 1, and the same code is passed back below.
        assertEquals(1, request.requestCode)
        // Every requested permission is answered with PERMISSION_DENIED, using an array sized to
        // the request's own list.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(app.getString(R.string.tidak_mendapat_izin_lokasi), ShadowToast.getTextOfLatestToast())
        // One second of main-looper time lets a delayed finish run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }
}
