package app.alarm.model

import id.mukmin.muslimapp.R

object PrayerNameMap {

    /**
     * These literals must match the strings compared in notificationModeIcon,
     * notificationModeLabel and AlarmAudioAdapter, otherwise a mode silently falls back to
     * default.
     */
    val notificationModes = listOf("SILENT_NOTIFICATION_MODE", "DEFAULT_NOTIFICATION_MODE", "ADHAN_NOTIFICATION_MODE")

    // Maps each prayer's name resource to its numeric key
    val prayerIdMap: Map<Int, Int> = mapOf(
            R.string.imsyak to 201,
            R.string.subuh_fajar to 202,
            R.string.matahari_terbit to 203,
            R.string.dzuhur to 204,
            R.string.ashar to 205,
            R.string.maghrib to 206,
            R.string.isya to 207
    )

    // Each prayer's code on the alarm settings screen (PrayerAlarmActivity.newIntent)
    val alarmScreenCodes: Map<Int, Int> = mapOf(
            R.string.imsyak to 21,
            R.string.subuh_fajar to 22,
            R.string.matahari_terbit to 23,
            R.string.dzuhur to 24,
            R.string.ashar to 25,
            R.string.maghrib to 26,
            R.string.isya to 27
    )

}
