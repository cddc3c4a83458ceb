/*
 * Runs QiblaActivity under Robolectric and checks what it shows: the bearing in the toolbar title,
 * the map markers and route to Makkah, and the angles at which the rotation animations leave the
 * compass dial and the Kaaba hand. Before each test, a rotation-vector sensor is registered so the
 * activity has a heading source. openAtJakarta seeds the device location before building the
 * activity, then waits for a title ending in "°", which marks the bearing as computed. Queued and
 * delayed work, such as animations, the closing after a denial and clicks that start activities,
 * runs only when a test advances the main looper with idleFor, idleUntil or idle.
 */
package id.selnenor.muslimapp.components.qibla.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.graphics.Matrix
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.animation.Transformation
import androidx.appcompat.widget.AppCompatTextView
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import app.download.AppConstants.MAKKAH_LOCATION
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar
import com.google.maps.android.SphericalUtil
import id.mukmin.muslimapp.R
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
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Native graphics mode lets the screenshot saved by the first test be drawn by real rendering
 * code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QiblaActivityTest {
    @get:Rule
    val appRule = AppRule()

    private val app = RuntimeEnvironment.getApplication()
    private val jakarta = LatLng(-6.1702, 106.8314)
    /**
     * One sensor instance is shared by device() and the heading test, so events sent for it reach
     * the listener the activity registered.
     */
    private val rotationVector = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)

    @Before
    fun device() {
        // This must run before any activity is built, so that the activity finds a rotation-vector
        // sensor when it sets up its heading source.
        shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(rotationVector)
    }

    /**
     * Advances simulated time on the main looper and runs whatever becomes due, for example the
     * 3000 ms route animation or the 600 ms wait before the denial is checked.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * The title holds the bearing once it is known, for example "Arah kiblat: 295°", so the tests
     * use it both as a readiness signal and as an assertion.
     */
    private fun title(activity: QiblaActivity) = activity.findViewById<AppCompatTextView>(R.id.toolbarTitle).text.toString()

    /**
     * The location must be seeded before the activity is built, because setup already needs it to
     * compute the bearing.
     */
    private fun openAtJakarta(): QiblaActivity {
        useLocation(app, jakarta.latitude, jakarta.longitude)
        val activity = Robolectric.buildActivity(QiblaActivity::class.java).setup().get()
        idleUntil { title(activity).endsWith("°") }
        return activity
    }

    /** The angle (0..360) at which [id]'s rotation animation leaves its view. */
    private fun shownAngle(activity: QiblaActivity, id: Int): Int {
        val view = activity.findViewById<View>(id)
        val animation = view.animation
        // The view and parent sizes must be set before getTransformation. A rotation pivot only
        // adds translation, so the chosen sizes do not change the angle read back.
        animation.initialize(100, 100, 100, 100)
        animation.startTime = 0
        val t = Transformation()
        // Sampling at 10 000 ms from a start of 0 gives the final transformation, provided the
        // animation runs for less than ten seconds.
        animation.getTransformation(10_000, t)
        val m = FloatArray(9).also { t.matrix.getValues(it) }
        // For a rotation by θ the matrix holds cos θ at MSCALE_X and sin θ at MSKEW_Y, and atan2
        // returns θ in (−180, 180]. Adding 720 before % 360 keeps the result non-negative: −65°
        // gives 655, and 655 % 360 = 295.
        return Math.round(Math.toDegrees(atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]).toDouble()) + 720).toInt() % 360
    }

    @Test
    fun grantedPermissionGivesBearingAndRouteToTheKaaba() {
        // With both location permissions denied, setup has to ask for them, which is what the
        // first assertion checks.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(QiblaActivity::class.java).setup().get()
        // The activity requests location permission with request code 5; the same code is passed
        // back by hand below.
        assertEquals(5, shadowOf(activity).lastRequestedPermission.requestCode)

        useLocation(app, jakarta.latitude, jakarta.longitude)  // grants them
        // The permission result is delivered directly, because the request is only recorded and is
        // never answered on its own.
        activity.onRequestPermissionsResult(5, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { title(activity).endsWith("°") }
        idleFor(3000)  // the route animation

        // 295° is the bearing the activity computes from Jakarta to Makkah.
        assertEquals("Arah kiblat: 295°", title(activity))
        val map = activity.googleMap!!
        // The marker order is fixed: the user's position comes first, then Makkah.
        assertEquals(listOf(jakarta, MAKKAH_LOCATION), map.markers.map { it.position })
        val route = map.polylines.single().points
        assertEquals(jakarta, route.first())
        val whole = SphericalUtil.computeDistanceBetween(jakarta, MAKKAH_LOCATION)
        // After the animation, the route's last point lies 3–5% of the whole Jakarta–Makkah
        // distance away from Makkah.
        assertEquals(0.04, SphericalUtil.computeDistanceBetween(route.last(), MAKKAH_LOCATION) / whole, 0.01)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imageViewKaabaHand).visibility)
        // No heading reading has arrived yet, so the hand points at the raw bearing, the same 295
        // shown in the title.
        assertEquals(295, shownAngle(activity, R.id.imageViewKaabaHand))
        saveScreenshot(activity, "qibla-activity")
    }

    @Test
    fun headingTurnsTheDialAndTheKaabaHand() {
        val activity = openAtJakarta()
        // the device's top now points east (a rotation-vector reading for azimuth 90°)
        val half = Math.toRadians(-90.0) / 2
        // The rotation vector holds the x, y, z parts of a unit quaternion, with w as the fourth
        // value. Azimuth turns clockwise while rotation about z turns counter-clockwise, hence
        // −90°. half = −π/4, which gives z ≈ −0.7071 and w ≈ 0.7071.
        val reading = floatArrayOf(0f, 0f, sin(half).toFloat(), cos(half).toFloat())
        shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
            .sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotationVector, reading).build())
        // A short idle lets the activity handle the event and start the new rotation animations.
        idleFor(100)

        // The dial turns against the heading: −90 becomes 270.
        assertEquals(270, shownAngle(activity, R.id.imageViewCompassDial))
        // The hand shows the bearing minus the heading: 295 − 90 = 205.
        assertEquals(205, shownAngle(activity, R.id.imageViewKaabaHand))
    }

    @Test
    fun backClosesTheScreenAndTheFailedBannerIsHidden() {
        val activity = openAtJakarta()
        // Only the banner's visibility is checked here, after the screen has opened.
        assertEquals(View.GONE, activity.findViewById<AdView>(R.id.adViewQiblaActivity).visibility)

        activity.findViewById<MaterialToolbar>(R.id.toolbar).getChildAt(0).performClick()  // the navigation button
        // isFinishing shows that the navigation click closed the screen instead of leaving it
        // open.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun locationTurnedOnInSettingsGivesTheBearingOnReturn() {
        useLocation(app, jakarta.latitude, jakarta.longitude)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // Permission is granted but GPS is off, so setup shows the dialog that asks the user to
        // turn location on.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val controller = Robolectric.buildActivity(QiblaActivity::class.java).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the click, so the settings activity has been started before it
        // is read.
        idleFor(0)
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(controller.get()).nextStartedActivity.action)

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Pausing and resuming mimics coming back from the settings screen; the bearing must then
        // arrive with GPS enabled.
        controller.pause().resume()
        idleUntil { title(controller.get()) == "Arah kiblat: 295°" }
    }

    @Test
    fun deniedPermissionTellsAndCloses() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(QiblaActivity::class.java).setup().get()
        activity.onRequestPermissionsResult(5, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Gives the activity 600 ms of simulated time to show the toast and finish.
        idleFor(600)

        assertEquals(app.getString(R.string.tidak_mendapat_izin_lokasi), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
