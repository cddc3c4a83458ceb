/*
 * Shows a map centred on the device and looks up mosques near it. The flow runs as a chain of
 * callbacks. onCreate prepares LocationChecker, whose cancel path shows an error and closes the
 * screen, creates the location client and requests the map asynchronously. onMapReady stores the
 * map and builds the marker icons. It then continues with checkLocationPermission if permissions
 * are held, or asks for them with request code 1 and resumes in onRequestPermissionsResult. The
 * first location fix stores currentLocation, starts the venue search, drops a "you are here"
 * marker, zooms in and stops further updates. Search results go to PelsaLixSearchCallback and
 * errors to VenuesErrorHandler.
 */
package id.selnenor.muslimapp.components.pelsalix.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import app.fragment.BaseActivity
import app.pelsalix.PelsaLixMarkerListener
import app.pelsalix.PelsaLixPermissions
import app.pelsalix.PelsaLixSearchCallback
import app.pelsalix.VenuesErrorHandler
import app.download.LocationChecker
import app.util.AppUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.ui.IconGenerator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.selnenor.muslimapp.App
import id.mukmin.muslimapp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import permissions.dispatcher.PermissionUtils

class PelsaLixActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Null until onMapReady, which is why callers use safe calls.
     */
    var googleMap: GoogleMap? = null
    /**
     * Holds (0,0) until the first fix arrives. The my-location button animates to this value, so
     * pressing it before a fix moves the camera to (0,0).
     */
    @JvmField var currentLocation: LatLng = LatLng(0.0, 0.0)
    var selectedMarker: Marker? = null
    /**
     * Both icons are lateinit and assigned in onMapReady, so using them before the map is ready
     * throws UninitializedPropertyAccessException.
     */
    lateinit var activeMarkerIcon: BitmapDescriptor
    lateinit var inactiveMarkerIcon: BitmapDescriptor

    private var locationHelper: LocationChecker? = null
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Holds the search subscription. onPause calls clear, which disposes a running search but
     * keeps the container usable for later ones.
     */
    private val disposables = CompositeDisposable()

    @JvmField val firebaseInstance: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Handles the first usable fix only: it removes itself once it has processed one result.
     */
    private val locationCallback = object : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult?) {
            super.onLocationResult(locationResult)

            locationResult ?: return
            // Returns without doing anything when the result or its first location is null.
            locationResult.locations[0] ?: return

            currentLocation = LatLng(
                locationResult.locations[0].latitude,
                locationResult.locations[0].longitude
            )

            Log.e("LATITUDE", currentLocation.latitude.toString())
            Log.e("LONGITUDE", currentLocation.longitude.toString())

            // Passes the coordinates as decimal strings, which searchNearbyMosques joins into
            // "lat,lng".
            searchNearbyMosques(currentLocation.latitude.toString(), currentLocation.longitude.toString())

            // IconGenerator renders the "you are here" text into a blue bubble bitmap, which
            // becomes the device's marker.
            val iconFactory = IconGenerator(this@PelsaLixActivity)
            iconFactory.setStyle(IconGenerator.STYLE_BLUE)
            val icon =
                iconFactory.makeIcon(getString(R.string.anda_disini))

            googleMap?.addMarker(
                MarkerOptions()
                    .position(currentLocation)
                    .icon(BitmapDescriptorFactory.fromBitmap(icon))
            )

            // Zoom 15 brings the device and the surrounding streets into view.
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLocation, 15.0f)
            googleMap?.animateCamera(cameraUpdate)

            // Unregisters even though the request allows three updates. This stops later fixes
            // from adding more markers or starting more searches.
            fusedLocationProviderClient.removeLocationUpdates(this)

        } // end of onLocationResult()

    } // end of locationCallback

    /**
     * Runs the venue search around the given point with a 2000 m radius, sent as the string
     * "2000". The request runs on the io scheduler and delivers its result on the main thread. The
     * subscription is added to disposables so onPause can cancel it.
     */
    private fun searchNearbyMosques(latitude: String, longitude: String) {

        Log.e("LAT", latitude)
        Log.e("LNG", longitude)
        Log.e("RADIUS", 2000.toString())

        disposables.add(
            (application as App)
                .apiInterface.getPlaces(
                    "https://api.foursquare.com/v2/venues/search",
                    "YOUR_FOURSQUARE_CLIENT_ID",
                    "YOUR_FOURSQUARE_CLIENT_SECRET",
                    "20190425",
                    "$latitude,$longitude",
                    "checkin",
                    2000.toString(),
                    "4bf58dd8d48988d138941735"
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PelsaLixSearchCallback(this), VenuesErrorHandler(this))
        )

    } // end of searchNearbyMosques

    /**
     * Reports the missing location access and closes the screen 500 ms later through a Handler on
     * the current thread's looper.
     */
    private fun showLocationError() {
        Toast.makeText(this, getString(R.string.tidak_mendapat_izin_lokasi), Toast.LENGTH_LONG).show()
        Handler().postDelayed({ finish() }, 500)
    }

    /**
     * The lint warning is suppressed because the method checks the permissions itself before
     * requesting.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        // Returns quietly unless at least one of fine or coarse location is granted.
        if (ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Asks for high-accuracy fixes at most three times, 300 ms apart. The null Looper delivers
        // callbacks on the calling thread's looper, which is the main thread here.
        fusedLocationProviderClient.requestLocationUpdates(
            LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                numUpdates = 3
                interval = 300L
            },
            locationCallback,
            null /* Looper */
        )
    } // end of requestLocationUpdates()

    /**
     * Despite its name, it checks whether device location is switched on. If it is, updates are
     * requested; if not, LocationChecker prompts for the settings. onResume consults the helper
     * again when the screen returns.
     */
    private fun checkLocationPermission() {
        // locationHelper is set in onCreate before getMapAsync, so it is non-null whenever this
        // method runs.
        if (locationHelper!!.isLocationEnabled()) {
            requestLocationUpdates()
        } else {
            locationHelper!!.promptLocationSettings()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_nearest_mosque)

        locationHelper = LocationChecker(this)
        // Closes the screen with an error when the user declines the location-settings prompt.
        locationHelper!!.setCancelListener(object : LocationChecker.CancelListener {
            override fun onCancel() {
                showLocationError()
            }
        })

        val myToolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        AppUtils.setupToolbar(this, myToolbar)

        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.nearby_mosque_title)

        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
            finish()
        }

        // Must be created before onMapReady, because the lateinit client is used by the location
        // requests that onMapReady triggers.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        // The cast throws if the layout has no SupportMapFragment with this id.
        val mapFragment =
            (supportFragmentManager.findFragmentById(R.id.pelsaLixMap) as SupportMapFragment)
        mapFragment.getMapAsync(this)

    }

    override fun onMapReady(googleMap: GoogleMap) {

        this.googleMap = googleMap

        // Hides the map toolbar that would otherwise appear when a marker is tapped.
        googleMap.uiSettings?.isMapToolbarEnabled = false

        // Both marker bitmaps are scaled to 100 by 121 pixels without filtering, so swapping the
        // active and inactive icons does not change the marker size.
        val smallActiveMarker = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(resources, R.drawable.marker_mosque_active),
            100, 121, false
        )
        activeMarkerIcon = BitmapDescriptorFactory.fromBitmap(smallActiveMarker)

        val smallInactiveMarker = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(resources, R.drawable.marker_mosque),
            100, 121, false
        )
        inactiveMarkerIcon = BitmapDescriptorFactory.fromBitmap(smallInactiveMarker)

        // When permissions are missing, request code 1 ties the dialog's answer to the check in
        // onRequestPermissionsResult.
        if (PermissionUtils.hasSelfPermissions(this, *PelsaLixPermissions.PERMISSIONS)) {
            checkLocationPermission()
        } else {
            ActivityCompat.requestPermissions(this, PelsaLixPermissions.PERMISSIONS, 1)
        }

        try {
            // Reads the camera target when panning stops and returns early if the map or its
            // position is null. Only the device location is logged, and camera movement never
            // changes currentLocation.
            googleMap.setOnCameraIdleListener {

                val center = this.googleMap?.cameraPosition?.target ?: return@setOnCameraIdleListener

                // The map's centre; the device's location (currentLocation) stays as the fix gave it
                val cameraCentre = LatLng(
                    center.latitude,
                    center.longitude
                )

                Log.e("LATITUDE", currentLocation.latitude.toString())
                Log.e("LONGITUDE", currentLocation.longitude.toString())

            }
        } catch (e: RemoteException) {
            // Rethrows a remote failure as Maps' unchecked RuntimeRemoteException.
            throw RuntimeRemoteException(e)
        }

        // PelsaLixMarkerListener receives the activity so it can reach the map state and the
        // marker icons.
        googleMap.setOnMarkerClickListener(PelsaLixMarkerListener(this))

        findViewById<FloatingActionButton>(R.id.fabMyLocationPelsaLix).setOnClickListener {

            // Requires fine location specifically; with only coarse location granted, the button
            // does nothing.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return@setOnClickListener
            }
            // Turns on the map's own location dot, then animates to currentLocation at zoom 15
            // over 2000 ms.
            googleMap.isMyLocationEnabled = true
            googleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(
                        currentLocation,
                        15.0f
                    )
                ), 2000, null
            )

        }

        findViewById<AdView>(R.id.adView)
            .run {
                loadAd(AdRequest.Builder().build())
                // The listener only logs ad events, so a failed ad load leaves the screen working.
                adListener = object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d("MOSQUE_AD_ADAPTIVE", "onAdFailedToLoad " + loadAdError.message)
                    }

                    override fun onAdClosed() {
                        Log.d("MOSQUE_AD_ADAPTIVE", "onAdClosed")
                    }

                    override fun onAdLoaded() {
                        Log.d("MOSQUE_AD_ADAPTIVE", "onAdLoaded")
                    }

                    override fun onAdOpened() {
                        Log.d("MOSQUE_AD_ADAPTIVE", "onAdOpened")
                    }
                }
            }

    } // end of onMapReady

    override fun onPause() {
        // Cancels a search still in flight when the screen loses focus, so results never arrive at
        // a paused activity.
        disposables.clear()
        super.onPause()
    }

    override fun onDestroy() {
        // Also covers the case where no fix ever arrived and the callback is still registered.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    /**
     * Code 1 matches the request made in onMapReady. Granting continues with
     * checkLocationPermission, and any denial shows the error and closes the screen.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkLocationPermission()
            } else {

                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PelsaLixPermissions.PERMISSIONS)) {
                    showLocationError()
                } else {
                    showLocationError()
                }

            } // end of if-else
        } // end of if (requestCode == 1)

    } // end of onRequestPermissionsResult

    /**
     * If locationHelper reports that location is required, this requests updates when
     * needsLocationPrompt is true and otherwise shows the error and closes the screen.
     */
    override fun onResume() {
        super.onResume()
        if (locationHelper!!.requireLocation) {
            if (locationHelper!!.needsLocationPrompt()) {
                requestLocationUpdates()
            } else {
                showLocationError()
            }
        }
    }

} // end of PelsaLixActivity
