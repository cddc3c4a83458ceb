/*
 * Checks whether the GPS or network location provider is on. When neither is, it shows a dialog
 * whose settings and cancel buttons get click listeners built with this checker.
 */
package app.download

import android.content.Context
import android.location.LocationManager
import android.util.Log
import androidx.appcompat.app.AlertDialog
import id.mukmin.muslimapp.R

class LocationChecker(val context: Context) {

    /**
     * Read only by needsLocationPrompt, and false until a caller sets it.
     */
    var requireLocation: Boolean = false
    @JvmField
    var cancelListener: CancelListener? = null

    fun promptLocationSettings() {
        if (!isLocationEnabled()) {
            AlertDialog.Builder(context).apply {
                setTitle(R.string.apakah_anda_yakin_question)
                setMessage(R.string.ask_settings_location)
                setPositiveButton(R.string.settings, LocationSettingsClickListener(this@LocationChecker))
                setNegativeButton(R.string.cancel, DialogCancelClickListener(this@LocationChecker))
                show()
            }
        }
    }

    fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        var gpsEnabled = false
        var networkEnabled = false
        Log.d("location_enb1", "$gpsEnabled - $networkEnabled")

        // Each provider is queried on its own, and an exception leaves that provider counted as
        // off, so a failing GPS query still lets the network provider decide.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ignored: Exception) {
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ignored: Exception) {
        }
        Log.d("location_enb", "$gpsEnabled - $networkEnabled")
        return gpsEnabled || networkEnabled
    }

    fun needsLocationPrompt(): Boolean {
        return requireLocation && isLocationEnabled()
    }

    fun setCancelListener(listener: CancelListener) {
        this.cancelListener = listener
    }

    interface CancelListener {
        fun onCancel()
    }
}
