/*
 * Builds a dialog for one prayer: the prayer's name is the title, its current notification mode is
 * the message, and a button dismisses the dialog and opens PrayerAlarmActivity for that prayer.
 */
package app.prayeralarm

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.alarm.model.PrayerNameMap
import app.alarm.model.notificationModeObject
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity

/** A prayer's dialog: its notification mode, and the way to its alarm settings (PrayerAlarmActivity). */
object SalatDialog {

    /** [prayer]: the prayer's name resource (R.string.imsyak … R.string.isya). */
    @JvmStatic
    fun show(activity: Activity, @StringRes prayer: Int) {
        // A prayer missing from alarmScreenCodes gets no dialog at all.
        val code = PrayerNameMap.alarmScreenCodes[prayer] ?: return
        // The mode is read from the prayer's current setting, so the dialog always shows the
        // latest choice.
        val mode = activity.getString(prayer.notificationModeObject().stringResId)
        AlertDialog.Builder(activity)
            .setTitle(prayer)
            .setMessage(activity.getString(R.string.salat_dialog_mode, mode))
            .setPositiveButton(R.string.pengaturan_alarm) { dialog, _ ->
                dialog.dismiss()
                // The code looked up above tells the alarm screen which prayer to edit.
                activity.startActivity(PrayerAlarmActivity.newIntent(activity, code))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
