/*
 * Reacts to a tap on one adhan entry in PrayerAlarmActivity, with the behaviour picked by the
 * action passed at construction. Under action 0, a downloaded adhan is played through the
 * activity's shared MediaPlayer. It is then saved as the chosen adhan for the prayer in
 * a.prayerTime, that prayer's notification channel is rebuilt, and the selection marks move in
 * both lists. Otherwise a confirmation dialog opens, and its button listeners do the download or
 * deletion.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import androidx.appcompat.app.AlertDialog
import app.prayeralarm.CancelDialogClick
import app.prayeralarm.CloseDialogClick
import app.prayeralarm.DeleteAdhanClick
import app.prayeralarm.DownloadAdhanClick
import alarm.adhan.AlarmAdhan
import app.adhan.audio.AdhanFiles
import app.download.NotificationChannelHelper
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.mukmin.muslimapp.R

/**
 * Handles taps on an adhan item: action 0 plays and selects a downloaded adhan
 * (or offers to download it), action 1 offers to delete a downloaded adhan.
 */
class AdhanChoiceListener(private val action: Int, private val activity: Any) : Function2<AlarmAdhan, Int, Unit> {

  override fun invoke(alarmAdhan: AlarmAdhan, index: Int) {
    when(action) {
      0 -> {
        // The cast throws ClassCastException unless the constructor was given a
        // PrayerAlarmActivity; action 1 makes the same cast only after it checks that the item is
        // downloaded.
        val a = activity as PrayerAlarmActivity
        if (alarmAdhan.downloaded) {
          try {
            // A player that has played (or is playing) takes a new file only after a reset
            a.mediaPlayer!!.reset()
            if (a.mediaPlayer!!.isPlaying) {
              a.mediaPlayer!!.pause()
              a.mediaPlayer!!.stop()
              a.mediaPlayer!!.seekTo(0)
            }
            a.mediaPlayer!!.setDataSource(a.applicationContext, AdhanFiles.getAdhanUri(alarmAdhan.filename)!!)
            a.mediaPlayer!!.prepare()
            a.mediaPlayer!!.start()
          } catch (e: Exception) {
            e.printStackTrace()
          }

          // Each branch stores the adhan mode and file name and rebuilds the matching notification
          // channel; a prayerTime that matches none of the five branches changes no setting, yet
          // the selection marks below still move.
          when (a.prayerTime) {
            22 -> {
              SalatTimeSetting.fajrNotificationMode = "ADHAN_NOTIFICATION_MODE"
              SalatTimeSetting.fajrAdhanFilename = alarmAdhan.filename
              NotificationChannelHelper(a.applicationContext).replaceFajrChannel("ADHAN_NOTIFICATION_MODE")
            }
            24 -> {
              SalatTimeSetting.dhuhrNotificationMode = "ADHAN_NOTIFICATION_MODE"
              SalatTimeSetting.dhuhrAdhanFilename = alarmAdhan.filename
              NotificationChannelHelper(a.applicationContext).replaceDzuhurChannel("ADHAN_NOTIFICATION_MODE")
            }
            25 -> {
              SalatTimeSetting.asrNotificationMode = "ADHAN_NOTIFICATION_MODE"
              SalatTimeSetting.asrAdhanFilename = alarmAdhan.filename
              NotificationChannelHelper(a.applicationContext).replaceAsharChannel("ADHAN_NOTIFICATION_MODE")
            }
            26 -> {
              SalatTimeSetting.maghribNotificationMode = "ADHAN_NOTIFICATION_MODE"
              SalatTimeSetting.maghribAdhanFilename = alarmAdhan.filename
              NotificationChannelHelper(a.applicationContext).replaceMaghribChannel("ADHAN_NOTIFICATION_MODE")
            }
            27 -> {
              SalatTimeSetting.ishaNotificationMode = "ADHAN_NOTIFICATION_MODE"
              SalatTimeSetting.ishaAdhanFilename = alarmAdhan.filename
              NotificationChannelHelper(a.applicationContext).replaceIsyaChannel("ADHAN_NOTIFICATION_MODE")
            }
          }
          // Only the tapped adhan stays marked, and every audio item is unmarked too, so at most
          // one entry across both lists shows as chosen.
          for (item in a.adhanItems) {
            item.selected = false
          }
          a.adhanItems[index].selected = true
          a.adapterAlarmAdhan.notifyDataSetChanged()

          for (item in a.audioItems) {
            item.selected = false
          }
          a.adapterAlarmAudio.notifyDataSetChanged()
        } else {
          // The adhan is not downloaded yet, so the index and item go to DownloadAdhanClick and
          // the yes button acts on this same row.
          AlertDialog.Builder(a)
            .setTitle(null)
            .setMessage("${a.getString(R.string.download_adhan_file_content_prefix)} ${alarmAdhan.name} ${a.getString(R.string.download_adhan_file_content)}")
            .setPositiveButton(R.string.yes, DownloadAdhanClick(a, index, alarmAdhan))
            .setNegativeButton(R.string.cancel, CancelDialogClick.INSTANCE)
            .show()
        }
      }
      1 -> {
        // With action 1, tapping a row that is not downloaded does nothing, since there is no file
        // to delete.
        if (alarmAdhan.downloaded) {
          val a = activity as PrayerAlarmActivity
          AlertDialog.Builder(a)
            .setTitle(null)
            .setMessage("${a.getString(R.string.delete_adhan_file_content)} ${alarmAdhan.name}?")
            .setPositiveButton(R.string.yes, DeleteAdhanClick(alarmAdhan, a, index))
            .setNegativeButton(R.string.cancel, CloseDialogClick.INSTANCE)
            .show()
        }
      }
      else -> throw NullPointerException()
    }
  }
}
