/*
 * Reads and writes a first-launch flag in a private SharedPreferences file.
 */
package id.selnenor.muslimapp.model.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

class PrefManager(context: Context) {

    private var mPrefs: SharedPreferences = context.getSharedPreferences("mukmin.prefs", Context.MODE_PRIVATE)

    fun isFirstTimeLaunch(): Boolean {
        // Defaults to true when the key was never written, so a fresh install counts as a first
        // launch.
        return mPrefs.getBoolean("IsFirstTimeLaunch", true)
    }

    fun setFirstTimeLaunch(isFirstTime: Boolean) {
        mPrefs.edit().putBoolean("IsFirstTimeLaunch", isFirstTime).apply()
    }
}
