/*
 * Checks the two location permissions for the Qibla screen. If both are already held, the
 * activity's granted callback runs at once. Otherwise the system is asked for them.
 */
package app.qibla.listener

import android.Manifest
import androidx.core.app.ActivityCompat
import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity
import permissions.dispatcher.PermissionUtils

@JvmField
val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * When permissions are requested, Android reports the user's answer to the activity's
 * onRequestPermissionsResult with request code 5.
 */
fun QiblaActivity.requestLocationPermission() {
  if (PermissionUtils.hasSelfPermissions(this, *locationPermissions)) {
    onLocationPermissionGranted()
  } else {
    // 5 is the permission request code
    ActivityCompat.requestPermissions(this, locationPermissions, 5)
  }
}
