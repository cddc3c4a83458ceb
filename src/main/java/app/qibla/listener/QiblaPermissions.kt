package app.qibla.listener

import android.Manifest
import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity

@JvmField
val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

fun QiblaActivity.requestLocationPermission() {
  if (m.a.a.a(this, *locationPermissions)) {
    onLocationPermissionGranted()
  } else {
    // 5 is the permission request code
    d.i.c.a.d(this, locationPermissions, 5)
  }
}
