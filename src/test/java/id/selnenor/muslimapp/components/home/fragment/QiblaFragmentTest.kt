/*
 * Tests the Qibla tab with a shadow rotation-vector sensor and a fixed Jakarta location.
 * openTabAtJakarta waits for the bearing title and the compass pager before any check. The tests
 * then read the map markers and drawn route, the dial and Kaaba hand angles after a heading
 * change, the saved compass choice, and the map toggle. They also follow the denied-permission
 * path that ends the activity. device() registers the sensor before each test, so the sensor
 * manager offers one when the fragment opens.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import app.download.AppConstants.MAKKAH_LOCATION
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.model.sharedpreferences.QiblaSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot
import java.time.Duration
import kotlin.math.sin
import kotlin.math.cos

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QiblaFragmentTest {
    @get:Rule
    val appRule = AppRule()

    private val app = RuntimeEnvironment.getApplication()
    private val jakarta = LatLng(-6.1702, 106.8314)
    /**
     * A single shadow sensor is used both by device() and by the heading test, so events go to the
     * sensor that was registered.
     */
    private val rotationVector = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: QiblaFragment

    @Before
    fun device() {
        shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(rotationVector)
    }

    /** Hosted as MainActivity hosts it: the fragment in a container of an AppCompatActivity. */
    private fun openTab() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = QiblaFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun openTabAtJakarta() {
        useLocation(app, jakarta.latitude, jakarta.longitude)
        openTab()
        // Both conditions are required: the title must end in the bearing's degree sign and the
        // pager must have its adapter.
        idleUntil { title().endsWith("°") && pager().adapter != null }
    }

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun title() = fragment.requireView().findViewById<AppCompatTextView>(R.id.qiblaTvTitle).text.toString()
    private fun pager() = fragment.requireView().findViewById<ViewPager>(R.id.qiblaCompassViewPager)
    /**
     * getMapAsync hands the map to a callback, so the test idles until the callback has delivered
     * it.
     */
    private fun map(): GoogleMap {
        var map: GoogleMap? = null
        (fragment.childFragmentManager.findFragmentById(R.id.qiblaFrameMap) as SupportMapFragment).getMapAsync { map = it }
        idleUntil { map != null }
        return map!!
    }

    /** The dial and Kaaba hand angles (0..360) of the compass page on screen. */
    private fun shownCompass(): List<Int> {
        // Several compass pages can exist at once, so the resumed one counts as the page on
        // screen; single throws if none or more than one is resumed.
        val page = fragment.childFragmentManager.fragments.filterIsInstance<QiblaCompassFragment>().single { it.isResumed }
        // Adding 720 before rounding and taking mod 360 maps negative rotations into 0..359, so
        // -90 becomes 270.
        return listOf(R.id.imageViewCompassDial, R.id.imageViewKaabaHand)
            .map { Math.round(page.requireView().findViewById<AppCompatImageView>(it).rotation + 720) % 360 }
    }

    @Test
    fun locationGivesBearingInTitleAndRouteToTheKaaba() {
        openTabAtJakarta()
        idleFor(3000)  // the route animation

        // 295° matches the great-circle heading of the route checked below.
        assertEquals("Arah kiblat: 295°", title())
        val map = map()
        assertEquals(listOf(jakarta, MAKKAH_LOCATION), map.markers.map { it.position })
        val route = map.polylines.single().points
        assertEquals(jakarta, route.first())
        // drawn out to 96 % of the way, on the great circle toward the Kaaba
        val whole = SphericalUtil.computeDistanceBetween(jakarta, MAKKAH_LOCATION)
        // The route's last point is 4 % of the whole distance short of Makkah, with 1 % tolerance.
        assertEquals(0.04, SphericalUtil.computeDistanceBetween(route.last(), MAKKAH_LOCATION) / whole, 0.01)
        // The midpoint's heading from Jakarta must still be 295°, which holds when the points lie
        // on the great circle; computeHeading returns -180..180, so -65 becomes 295.
        assertEquals(295.0, (SphericalUtil.computeHeading(jakarta, route[route.size / 2]) + 360) % 360, 0.5)
        saveScreenshot(activity, "qibla-tab")
    }

    @Test
    fun headingTurnsTheDialAndTheKaabaHand() {
        openTabAtJakarta()
        idleFor(1000)
        // Before any sensor event, the dial sits at 0 and the hand at the 295° bearing.
        assertEquals(listOf(0, 295), shownCompass())

        // the device's top now points east (a rotation-vector reading for azimuth 90°)
        val half = Math.toRadians(-90.0) / 2
        // The reading is a quaternion's x, y, z, w: a -90° turn about z gives z = sin(-45°) and w
        // = cos(-45°).
        val reading = floatArrayOf(0f, 0f, sin(half).toFloat(), cos(half).toFloat())
        shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
            .sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotationVector, reading).build())
        idleFor(1000)

        assertEquals(listOf(270, 205), shownCompass())  // north on the left, the Kaaba 295° - 90° from the top
    }

    @Test
    fun chosenDialIsRemembered() {
        openTabAtJakarta()
        // Only setting the page is done here, so storing the index must follow from the page
        // change alone.
        pager().currentItem = 2
        assertEquals(2, QiblaSetting.compassIndex)

        // The second open builds a new activity and fragment, so page 2 can only come from the
        // stored setting.
        openTabAtJakarta()
        assertEquals(2, pager().currentItem)
    }

    @Test
    fun mapToggleSwapsTheCompassForTheFullMapAndBack() {
        openTabAtJakarta()
        val icon = fragment.requireView().findViewById<AppCompatImageView>(R.id.qiblaIvMap)
        icon.performClick()
        // Looper time is advanced so that delayed work started by the toggle runs before the
        // checks.
        idleFor(1500)
        assertEquals(View.GONE, pager().visibility)
        assertEquals(3, map().markers.size)  // the locator on my position
        assertTrue(map().uiSettings.isScrollGesturesEnabled)

        icon.performClick()
        idleFor(1500)
        assertEquals(View.VISIBLE, pager().visibility)
        assertEquals(2, map().markers.size)
        // Back in compass mode, the map container is 160 dp, converted to pixels with the display
        // density.
        assertEquals(160 * app.resources.displayMetrics.density,
            fragment.requireView().findViewById<View>(R.id.qiblaMapContainer).layoutParams.height.toFloat(), 1f)
    }

    @Test
    fun deniedPermissionTellsAndLeaves() {
        // openTab is used without useLocation, and the permission request it makes is answered
        // below.
        openTab()
        idleFor(100)
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered as denied, with an array sized to the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idleFor(600)

        assertEquals(app.getString(R.string.tidak_mendapat_izin_lokasi), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
