package id.selnenor.muslimapp.components.prayertime.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alarm.model.PrayerTimeScheduler

/**
 * Alarms do not outlive a reboot or an update of the app: sets the next prayer alarm again
 * (BOOT_COMPLETED, MY_PACKAGE_REPLACED). MainActivity enables this receiver at run time.
 */
class RestartAlarmReceiver : BroadcastReceiver() {

    /**
     * Any other action leaves the alarms untouched.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED ->
                PrayerTimeScheduler(context, null).scheduleNextAlarm()
        }
    }
}
