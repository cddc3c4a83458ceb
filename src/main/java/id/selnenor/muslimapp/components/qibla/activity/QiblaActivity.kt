/*
 * Drives the Qibla screen through public fields that listener classes read and write. onCreate
 * sets up the toolbar, map fragment, banner and heading sensor and asks for the location
 * permission. A granted permission, or a return from location settings with location on, leads to
 * onLocationPermissionGranted, which requests one high-accuracy fix. The first fix sets
 * currentLocation; once the map is ready, BearingUpdateRunnable runs and the Kaaba hand is shown
 * and turned. Heading updates turn the compass only between onResume and onPause, and any refusal
 * shows a toast and then finishes the screen.
 */
package id.selnenor.muslimapp.components.qibla.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.download.LocationChecker
import app.fragment.BaseActivity
import app.qibla.listener.BackClickListener
import app.qibla.listener.BearingUpdateRunnable
import app.qibla.listener.CompassRotateRunnable
import app.qibla.listener.FinishRunnable
import app.qibla.listener.HeadingSensor
import app.qibla.listener.QiblaAdListener
import app.qibla.listener.requestLocationPermission
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.appbar.MaterialToolbar
import id.mukmin.muslimapp.R
import permissions.dispatcher.PermissionUtils

/**
 * The Qibla screen: after the location permission and one location fix, the bearing to the Kaaba
 * in the title, a map with both places and the route drawn toward the Kaaba (BearingUpdateRunnable,
 * MapReadyCallback, RouteAnimationListener), and a compass dial turning with the device heading
 * with the Kaaba hand at the bearing (CompassRotateRunnable); back, and a banner.
 */
class QiblaActivity : BaseActivity() {

    /**
     * Also serves as the "fix received" flag: isInitialized checks elsewhere stop a second fix, or
     * a second try after settings, from redoing the setup.
     */
    lateinit var currentLocation: LatLng
    @JvmField var qiblaDirection = 0f
    /**
     * Null until it is set elsewhere; onLocationPermissionGranted hands the map straight to
     * BearingUpdateRunnable instead.
     */
    @JvmField var googleMap: GoogleMap? = null
    @JvmField var currentDialDegree = 0f
    @JvmField var currentKaabaHandDegree = 0f
    // The Kaaba hand turns once the bearing is known
    @JvmField var showKaabaHand = false
    lateinit var endCap: CustomCap
    /**
     * Route line drawn as repeating 20-pixel gaps and 20-pixel dashes.
     */
    @JvmField val polylinePattern: List<PatternItem> = listOf(Gap(20f), Dash(20f))
    @JvmField var qiblaPolyline: Polyline? = null

    /**
     * Created with the activity and added in onCreate; getMapAsync is called on it only after a
     * fix has arrived.
     */
    private val mapFragment = SupportMapFragment()
    /**
     * Main-looper handler used for the delayed finish after a refusal.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var locationChecker: LocationChecker
    private lateinit var headingSensor: HeadingSensor
    private var locationCallback: LocationCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qibla)

        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(BackClickListener(this))
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.sedang_mencari_lokasi)
        // Hidden until a bearing exists, so the hand never shows a direction before it has one.
        findViewById<AppCompatImageView>(R.id.imageViewKaabaHand).visibility = View.INVISIBLE

        // replace rather than add, so after a recreation the fragment restored by the system is
        // swapped for the instance this activity holds and later calls getMapAsync on.
        supportFragmentManager.beginTransaction().replace(R.id.qiblaMap, mapFragment).commit()

        findViewById<AdView>(R.id.adViewQiblaActivity).apply {
            adListener = QiblaAdListener(this@QiblaActivity)
            loadAd(AdRequest.Builder().build())
        }

        locationChecker = LocationChecker(this)
        // Declining the location-settings prompt ends the screen the same way as a refused
        // permission.
        locationChecker.cancelListener = object : LocationChecker.CancelListener {
            override fun onCancel() {
                showPermissionDenied()
            }
        }
        // runOnUiThread runs the rotation at once on the UI thread and posts it from any other
        // thread, so views are touched only there.
        headingSensor = HeadingSensor(this) { runOnUiThread(CompassRotateRunnable(this, it)) }

        // A granted or refused answer comes back through onRequestPermissionsResult.
        requestLocationPermission()
    }

    override fun onResume() {
        super.onResume()
        // The sensor is started here and stopped in onPause, so it only listens while the screen
        // is in front.
        headingSensor.start()
        // back from the location settings
        if (locationChecker.requireLocation && !::currentLocation.isInitialized) {
            locationChecker.requireLocation = false
            if (locationChecker.isLocationEnabled()) onLocationPermissionGranted() else showPermissionDenied()
        }
    }

    override fun onPause() {
        headingSensor.stop()
        super.onPause()
    }

    override fun onDestroy() {
        // Removes the callback if the single fix never arrived before the screen closed.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 5 is handled; results for any other code are ignored here.
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(*grantResults)) onLocationPermissionGranted() else showPermissionDenied()
        }
    }

    /** Takes one location fix, then shows the bearing, the map and the route, and turns on the Kaaba hand. */
    fun onLocationPermissionGranted() {
        // With location off, the settings prompt is shown instead, and onResume retries when the
        // user comes back.
        if (!locationChecker.isLocationEnabled()) {
            locationChecker.promptLocationSettings()
            return
        }
        val client = LocationServices.getFusedLocationProviderClient(this)
        // setNumUpdates(1) ends the request after one fix; the 300 ms interval only bounds how
        // soon it is delivered.
        val request = LocationRequest()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setNumUpdates(1)
            .setInterval(300L)
        client.requestLocationUpdates(request, object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // An empty result is ignored and the request stays registered.
                val location = result.locations.firstOrNull() ?: return
                // Removed explicitly, besides the one-update limit, so no further result is
                // delivered.
                client.removeLocationUpdates(this)
                // Once a location is set or the screen is closing, any later result changes
                // nothing.
                if (isFinishing || ::currentLocation.isInitialized) return
                currentLocation = LatLng(location.latitude, location.longitude)
                // The bearing, the map drawing and the hand all wait for the map to be ready.
                mapFragment.getMapAsync { map ->
                    BearingUpdateRunnable(this@QiblaActivity, map).run()
                    // Set before the rotation below, so that this run and every later heading
                    // update also turn the hand.
                    showKaabaHand = true
                    findViewById<AppCompatImageView>(R.id.imageViewKaabaHand).visibility = View.VISIBLE
                    CompassRotateRunnable(this@QiblaActivity, currentDialDegree).run()
                }
            }
        }.also { locationCallback = it }, Looper.getMainLooper())
    }

    private fun showPermissionDenied() {
        Toast.makeText(this, getString(R.string.tidak_mendapat_izin_lokasi), Toast.LENGTH_LONG).show()
        // Finishes the activity 500 ms later; the toast is shown whether or not the activity has
        // already ended.
        handler.postDelayed(FinishRunnable(this), 500)
    }
}
