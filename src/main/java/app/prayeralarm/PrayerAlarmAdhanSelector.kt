/*
 * Acts as the click callback for the alarm sound list on PrayerAlarmActivity. Given a list
 * position, it stores the chosen audio mode for the prayer in activity.prayerTime and replaces
 * that prayer's notification channel with one for that mode. It then marks only the chosen audio
 * row as selected. For prayers that also offer adhan files, the stored adhan filename is cleared
 * and every adhan row is deselected, so the audio and adhan choices stay mutually exclusive.
 */
package app.prayeralarm

import app.download.NotificationChannelHelper
import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting

class PrayerAlarmAdhanSelector(val activity: PrayerAlarmActivity) : (Int) -> Unit  {
    /**
     * position must be a valid index into activity.audioItems, otherwise this lookup throws before
     * any setting changes.
     */
    override fun invoke(position: Int) {
        val audio = activity.audioItems[position]
        // Replace notification channel.
        when (activity.prayerTime) {
            21 -> { // Imsak
                SalatTimeSetting.imsakNotificationMode = audio.mode
                // Replace the channel.
                NotificationChannelHelper(activity.applicationContext)
                    .replaceImsakChannel(audio.mode)
            }
            22 -> { // Fajr
                SalatTimeSetting.fajrNotificationMode = audio.mode
                // Clearing the filename drops any previously chosen fajr adhan, matching the adhan
                // rows deselected below.
                SalatTimeSetting.fajrAdhanFilename = ""
                // Replace the channel.
                NotificationChannelHelper(activity.applicationContext)
                    .replaceFajrChannel(audio.mode)
            }
            23 -> { // Sunrise
                SalatTimeSetting.sunriseNotificationMode = audio.mode
                // Replace the channel.
                NotificationChannelHelper(activity.applicationContext)
                    .replaceSunriseChannel(audio.mode)
            }
            24 -> { // Dhuhr
                SalatTimeSetting.dhuhrNotificationMode = audio.mode
                SalatTimeSetting.dhuhrAdhanFilename = ""
                // Replace the channel.
                NotificationChannelHelper(activity.applicationContext)
                    .replaceDzuhurChannel(audio.mode)
            }
            25 -> { // Asr
                SalatTimeSetting.asrNotificationMode = audio.mode
                SalatTimeSetting.asrAdhanFilename = ""
                // Replace the channel.
                NotificationChannelHelper(activity.applicationContext)
                    .replaceAsharChannel(audio.mode)
            }
            26 -> { // Maghrib
                SalatTimeSetting.maghribNotificationMode = audio.mode
                SalatTimeSetting.maghribAdhanFilename = ""
                // Replace the channel.
                NotificationChannelHelper(activity.applicationContext)
                    .replaceMaghribChannel(audio.mode)
            }
            27 -> { // Isha
                SalatTimeSetting.ishaNotificationMode = audio.mode
                SalatTimeSetting.ishaAdhanFilename = ""
                // Replace the channel.
                NotificationChannelHelper(activity.applicationContext)
                    .replaceIsyaChannel(audio.mode)
            }
        }

        // Set audio to selected.
        activity.audioItems.forEach {
            it.selected = false
        }
        activity.audioItems[position].selected = true
        activity.adapterAlarmAudio.notifyDataSetChanged()

        // Deselect adhan items, except for imsak and sunrise.
        if (!(activity.prayerTime == 21 || activity.prayerTime == 23)) {
            activity.adhanItems.forEach {
                it.selected = false
            }
            activity.adapterAlarmAdhan.notifyDataSetChanged()
        }

    }
}
