/*
 * Holds the fine and coarse location permissions as one array for a single request.
 */
package app.prayeralarm

import android.Manifest
import android.annotation.SuppressLint

@SuppressLint("InlinedApi")
object AlarmPermissions {
    val PERMISSIONS: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}
