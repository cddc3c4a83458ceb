/*
 * Runs when a scheduled prayer alarm fires. It reads the prayer's string resource id and texts
 * from the intent extras, and looks up that prayer's notification mode and channel id in
 * SalatTimeSetting. It rebuilds the channel when it is missing, posts the notification, and then
 * asks PrayerTimeScheduler to arm the following alarm. The prayer's string resource id is the key
 * for every lookup: mode, adhan file, channel and notification id. Each alarm arms its successor,
 * so the chain goes on only through the last call in onReceive.
 */
package id.selnenor.muslimapp.components.prayertime.broadcastreceiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.adhan.audio.AdhanFiles
import app.alarm.model.PrayerNameMap
import app.alarm.model.PrayerTimeScheduler
import app.download.NotificationChannelHelper
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting

/**
 * The prayer alarm set by PrayerTimeScheduler.scheduleNextAlarm: posts the prayer's notification on
 * that prayer's channel (whose sound follows its notification mode: silent, default sound or adhan)
 * and sets the alarm for the prayer after it.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra falls back to Fajr's resource id, so the mode, channel and sound are
        // then all Fajr's.
        val prayer = intent.getIntExtra("INTENT_STRING_RES_KEY", R.string.subuh_fajar)
        // When no title is sent, the prayer's name from its string resource is used.
        val title = intent.getStringExtra("INTENT_TITLE") ?: context.getString(prayer)
        val content = intent.getStringExtra("INTENT_CONTENT") ?: ""
        val colorRes = intent.getIntExtra("INTENT_COLOR_RES", R.color.colorPrimary)
        // One of the mode strings checked below; any value other than silent or adhan gets the
        // default sound.
        val mode = notificationMode(prayer)

        // Tapping opens PrayerTimeActivity. Request code 0 with FLAG_UPDATE_CURRENT makes every
        // prayer's notification share one PendingIntent, and FLAG_IMMUTABLE is required when
        // targeting Android 12 and above.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, PrayerTimeActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // channelFor may create the channel, so it runs before the builder gets the id. From
        // Android O the channel's own settings decide the sound and importance.
        val builder = NotificationCompat.Builder(context, channelFor(context, prayer, mode))
            .setSmallIcon(R.drawable.notification_mode_sound)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setColor(ContextCompat.getColor(context, colorRes))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setContentIntent(open)
            .setAutoCancel(true)
        // Below Android O the sound is the notification's own, not its channel's
        when (mode) {
            "SILENT_NOTIFICATION_MODE" -> builder.setSilent(true)
            "ADHAN_NOTIFICATION_MODE" -> builder.setSound(adhanUri(prayer) ?: defaultSound())
            else -> builder.setSound(defaultSound())
        }
        // The id comes from PrayerNameMap and falls back to the resource id itself. Posting again
        // with the same id replaces that prayer's earlier notification.
        NotificationManagerCompat.from(context).notify(PrayerNameMap.prayerIdMap[prayer] ?: prayer, builder.build())

        // Arms the next prayer's alarm once this one has been handled.
        PrayerTimeScheduler(context, null).scheduleNextAlarm()
    }

    private fun defaultSound() = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    /**
     * Only five prayers have an adhan file. For Imsak, sunrise or an unset file the name is empty,
     * the result is null, and ADHAN mode falls back to the default sound.
     */
    private fun adhanUri(prayer: Int) = when (prayer) {
        R.string.subuh_fajar -> SalatTimeSetting.fajrAdhanFilename
        R.string.dzuhur -> SalatTimeSetting.dhuhrAdhanFilename
        R.string.ashar -> SalatTimeSetting.asrAdhanFilename
        R.string.maghrib -> SalatTimeSetting.maghribAdhanFilename
        R.string.isya -> SalatTimeSetting.ishaAdhanFilename
        else -> ""
    }.takeIf { it.isNotEmpty() }?.let { AdhanFiles.getAdhanUri(it) }

    /**
     * Any id not listed, Isha's included, uses the Isha setting.
     */
    private fun notificationMode(prayer: Int) = when (prayer) {
        R.string.imsyak -> SalatTimeSetting.imsakNotificationMode
        R.string.subuh_fajar -> SalatTimeSetting.fajrNotificationMode
        R.string.matahari_terbit -> SalatTimeSetting.sunriseNotificationMode
        R.string.dzuhur -> SalatTimeSetting.dhuhrNotificationMode
        R.string.ashar -> SalatTimeSetting.asrNotificationMode
        R.string.maghrib -> SalatTimeSetting.maghribNotificationMode
        else -> SalatTimeSetting.ishaNotificationMode
    }

    /** The prayer's channel id; made first (with the prayer's mode) when it does not exist yet. */
    private fun channelFor(context: Context, prayer: Int, mode: String): String {
        val helper = NotificationChannelHelper(context)
        val stored = channelId(prayer)
        // Channels exist only from Android O; below it the stored id is passed to the builder
        // unchecked. A channel is rebuilt when no id is stored or the system no longer has a
        // channel with that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            (stored.isEmpty() || helper.notificationManager.getNotificationChannel(stored) == null)
        ) {
            when (prayer) {
                R.string.imsyak -> helper.replaceImsakChannel(mode)
                R.string.subuh_fajar -> helper.replaceFajrChannel(mode)
                R.string.matahari_terbit -> helper.replaceSunriseChannel(mode)
                R.string.dzuhur -> helper.replaceDzuhurChannel(mode)
                R.string.ashar -> helper.replaceAsharChannel(mode)
                R.string.maghrib -> helper.replaceMaghribChannel(mode)
                else -> helper.replaceIsyaChannel(mode)
            }
        }
        // Read again after the replace call, so that an id written by it is the one returned.
        return channelId(prayer)
    }

    /**
     * Same fallback as notificationMode: an unlisted id resolves to the Isha channel.
     */
    private fun channelId(prayer: Int) = when (prayer) {
        R.string.imsyak -> SalatTimeSetting.imsakNotificationChannel
        R.string.subuh_fajar -> SalatTimeSetting.fajrNotificationChannel
        R.string.matahari_terbit -> SalatTimeSetting.sunriseNotificationChannel
        R.string.dzuhur -> SalatTimeSetting.dhuhrNotificationChannel
        R.string.ashar -> SalatTimeSetting.asrNotificationChannel
        R.string.maghrib -> SalatTimeSetting.maghribNotificationChannel
        else -> SalatTimeSetting.ishaNotificationChannel
    }
}
