/*
 * Lets a user pick a point on a map, using public fields that outside listener classes read and
 * write. onCreate wires the back and confirm buttons and asks for the map asynchronously.
 * onMapReady keeps the map in myMap, registers the camera-idle listener and centres on the stored
 * coordinates. Only when the location permissions are held does it ask for the device's last
 * location, whose listener fills currentLocation. The confirm button works from what those
 * listeners have left in the fields.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.prayeralarm.ConfirmLocationClick
import app.prayeralarm.LocationTaskListener
import app.prayeralarm.MapCameraListener
import app.prayeralarm.SetLocationBackClickListener
import app.prayeralarm.SettingsPermissions
import app.util.setupToolbar
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import permissions.dispatcher.PermissionUtils

/**
 * Picks the prayer-time location on a map: it opens on the stored location, then moves to the
 * device's last location; the point under the centre pin is confirmed with result 31 and the
 * extras intentSetLocationLatData / intentSetLocationLngData (ConfirmLocationClick).
 */
class SetLocationMapActivity : AppCompatActivity(), OnMapReadyCallback {

    /** The map's centre when it last stopped moving (MapCameraListener). */
    @JvmField
    var selectedLocation: LatLng? = null

    /** The device's last location (LocationTaskListener). */
    @JvmField
    var currentLocation: Location? = null

    /**
     * Assigned only in onMapReady, so reading it before the map is ready throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myMap: GoogleMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_location_map)
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.pilih_lokasi)
        toolbar.setNavigationOnClickListener(SetLocationBackClickListener(this))
        findViewById<MaterialButton>(R.id.setLocationConfirmButton).setOnClickListener(ConfirmLocationClick(this))
        (supportFragmentManager.findFragmentById(R.id.setLocationMap) as SupportMapFragment).getMapAsync(this)
    }

    /**
     * The last-location call is guarded by the hasSelfPermissions check below, which lint cannot
     * see, so the warning is suppressed here.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        myMap = googleMap
        // Registered before the camera is moved, so the idle that follows the initial move below
        // is reported to MapCameraListener too.
        googleMap.setOnCameraIdleListener(MapCameraListener(this))
        // The stored coordinates are strings; a value that does not parse as a number becomes 0.0.
        val lat = SalatTimeSetting.lastLatitude.toDoubleOrNull() ?: 0.0
        val lng = SalatTimeSetting.lastLongitude.toDoubleOrNull() ?: 0.0
        // Both coordinates at zero count as no stored location, and the camera then stays at the
        // map's default view. Otherwise it opens at zoom 15 on that place.
        if (lat != 0.0 || lng != 0.0) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 15.0f))
        }
        // Without the permissions no last location is requested, so the map stays on the stored
        // place or the default view.
        if (PermissionUtils.hasSelfPermissions(this, *SettingsPermissions.PERMISSIONS)) {
            LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnCompleteListener(LocationTaskListener(this))
        }
    }
}
