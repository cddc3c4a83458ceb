/*
 * Holds the fine and coarse location permissions in one array for a single request.
 */
package app.location

import android.Manifest

object LocationPermissions {
    @JvmField
    val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}
