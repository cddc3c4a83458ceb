/*
 * Turns a prayer's name string resource into the icon and label resources for the notification
 * mode stored for that prayer in SalatTimeSetting. notificationModeObject picks the stored setting
 * for the prayer. notificationModeIcon and notificationModeLabel then each map that mode string to
 * a resource.
 */
package app.alarm.model

import id.selnenor.muslimapp.model.other.NotificationModeObject
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.mukmin.muslimapp.R

fun Int.notificationModeObject(): NotificationModeObject {
    // Any resource id other than the seven prayer names falls back to the imsak setting rather
    // than failing.
    val notificationMode = when(this) {
        R.string.imsyak -> NotificationModeObject(notificationModeIcon(SalatTimeSetting.imsakNotificationMode),
                notificationModeLabel(SalatTimeSetting.imsakNotificationMode))
        R.string.subuh_fajar -> NotificationModeObject(notificationModeIcon(SalatTimeSetting.fajrNotificationMode),
                notificationModeLabel(SalatTimeSetting.fajrNotificationMode))
        R.string.matahari_terbit -> NotificationModeObject(notificationModeIcon(SalatTimeSetting.sunriseNotificationMode),
                notificationModeLabel(SalatTimeSetting.sunriseNotificationMode))
        R.string.dzuhur -> NotificationModeObject(notificationModeIcon(SalatTimeSetting.dhuhrNotificationMode),
                notificationModeLabel(SalatTimeSetting.dhuhrNotificationMode))
        R.string.ashar -> NotificationModeObject(notificationModeIcon(SalatTimeSetting.asrNotificationMode),
                notificationModeLabel(SalatTimeSetting.asrNotificationMode))
        R.string.maghrib -> NotificationModeObject(notificationModeIcon(SalatTimeSetting.maghribNotificationMode),
                notificationModeLabel(SalatTimeSetting.maghribNotificationMode))
        R.string.isya -> NotificationModeObject(notificationModeIcon(SalatTimeSetting.ishaNotificationMode),
                notificationModeLabel(SalatTimeSetting.ishaNotificationMode))
        else -> NotificationModeObject(notificationModeIcon(SalatTimeSetting.imsakNotificationMode),
                notificationModeLabel(SalatTimeSetting.imsakNotificationMode))
    }

    return notificationMode
}

fun notificationModeIcon(notificationMode: String): Int {
    // Silent gets the silent icon, while default, adhan and unknown strings share the sound icon.
    // The icon alone cannot tell default from adhan; only the label does.
    return when(notificationMode) {
        "SILENT_NOTIFICATION_MODE" -> R.drawable.notification_mode_silent
        "DEFAULT_NOTIFICATION_MODE" -> R.drawable.notification_mode_sound
        "ADHAN_NOTIFICATION_MODE" -> R.drawable.notification_mode_sound
        else -> R.drawable.notification_mode_sound
    }
}

fun notificationModeLabel(notificationMode: String): Int {
    // Any unrecognised mode string is labelled as default, which matches the icon fallback above.
    return when(notificationMode) {
        "SILENT_NOTIFICATION_MODE" -> R.string.silent
        "DEFAULT_NOTIFICATION_MODE" -> R.string.alarm_default
        "ADHAN_NOTIFICATION_MODE" -> R.string.adzan
        else -> R.string.alarm_default
    }
}
