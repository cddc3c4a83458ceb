package app.download

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import id.mukmin.muslimapp.BuildConfig

class FileDownloader(
        private val context: Context,
        private val listener: Callback?
) {

    /**
     * Gets the update URL, and only when the remote version is newer.
     */
    interface Callback {
        fun onResult(result: String)
    }

    /**
     * The callback is optional. Without it the check still runs but reports nothing.
     */
    class Builder(
            val context: Context
    ) {
        var listener: Callback? = null

        fun setCallback(callback: Callback): Builder {
            listener = callback
            return this
        }

        fun build(): FileDownloader = FileDownloader(context, listener)
    }

    /**
     * The update check: Remote Config (fetched at start by App) names the latest version of the
     * app and where to get it; when this app's version is older, [Callback.onResult] gets that URL.
     */
    fun startFirstChecking() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val latestVersion = remoteConfig.getString(KEY_LATEST_VERSION)
        val updateUrl = remoteConfig.getString(KEY_UPDATE_URL)
        // Remote Config returns an empty string for an unset key, so nothing happens until both
        // keys are fetched and set.
        if (latestVersion.isBlank() || updateUrl.isBlank()) {
            return
        }
        // Only a strictly older app version reports. An equal or newer one stays silent.
        if (compareVersions(BuildConfig.VERSION_NAME, latestVersion) < 0) {
            listener?.onResult(updateUrl)
        }
    }

    // Compares dotted version names part by part as numbers ("1.10" > "1.9"); a missing or
    // non-numeric part counts as 0.
    private fun compareVersions(a: String, b: String): Int {
        val partsA = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val partsB = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(partsA.size, partsB.size)) {
            // The shorter list pads with 0, so "1.2" equals "1.2.0". A suffix such as "0-beta" is
            // non-numeric and counts as 0.
            val diff = partsA.getOrElse(i) { 0 } - partsB.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }

    companion object {
        private val TAG = FileDownloader::class.java.simpleName

        /** Remote Config keys: the latest version name of the app, and the URL of its update. */
        const val KEY_LATEST_VERSION = "latest_version_name"
        const val KEY_UPDATE_URL = "update_url"
    }
}
