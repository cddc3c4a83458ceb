/*
 * Robolectric tests of the prayer alarm chain. PrayerTimeScheduler sets a single alarm for the
 * next prayer. Firing that alarm posts the prayer's notification and schedules the prayer after
 * it. A boot broadcast sets the alarm again once the restart receiver is enabled. The last test
 * checks that NotificationChannelHelper rebuilds the Asr channel with the sound that matches each
 * notification mode.
 */
package id.selnenor.muslimapp.components.prayertime.broadcastreceiver

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import app.adhan.audio.AdhanFiles
import app.alarm.model.PrayerTimeScheduler
import app.alarm.model.PrayerTimeSchedulerTest.Companion.atLocalTime
import app.alarm.model.PrayerTimeSchedulerTest.Companion.storeDays
import app.alarm.model.PrayerTimeSchedulerTest.Companion.todayAt
import app.download.NotificationChannelHelper
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppRule
import testsupport.idleUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each use reads the current state of the alarm and notification services.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun theAlarmPostsThePrayersNotificationAndSetsTheNextOne() {
        atLocalTime(13, 0)
        storeDays()
        SalatTimeSetting.lastLocationName = "Jakarta Pusat, DKI Jakarta"
        // At 13:00 the next stored prayer is Asr at 15:15, and exactly one alarm must be set for
        // it.
        PrayerTimeScheduler(app, null).scheduleNextAlarm()
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(todayAt(15, 15), alarm.triggerAtTime)

        // The clock is moved to one minute after Asr before the alarm fires, so the following
        // prayer is Maghrib at 17:55.
        atLocalTime(15, 16)
        // The alarm's pending intent is sent by hand, as AlarmManager would send it when the alarm
        // fires.
        alarm.operation!!.send()
        idleUntil { shadowOf(notifications).allNotifications.isNotEmpty() }

        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals(SalatTimeSetting.asrNotificationChannel, notification.channelId)
        // The title is the prayer name followed by its time.
        assertEquals(app.getString(R.string.ashar) + " 15:15", shadowOf(notification).contentTitle)
        assertTrue(shadowOf(notification).contentText.toString().contains("Jakarta Pusat"))
        // The check uses any rather than single, so it holds whether or not the fired alarm is
        // still listed.
        assertTrue(alarms.scheduledAlarms.any { it.triggerAtTime == todayAt(17, 55) })
    }

    @Test
    fun bootSetsTheAlarmAgain() {
        atLocalTime(13, 0)
        storeDays()
        // MainActivity enables the receiver
        app.packageManager.setComponentEnabledSetting(
            ComponentName(app, RestartAlarmReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
        )

        // The receiver must be enabled first, or the boot broadcast reaches nothing.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idleUntil { alarms.scheduledAlarms.isNotEmpty() }

        assertEquals(todayAt(15, 15), alarms.scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun eachNotificationModeGivesItsChannelSound() {
        val helper = NotificationChannelHelper(app)
        helper.replaceAsharChannel("SILENT_NOTIFICATION_MODE")
        val silent = SalatTimeSetting.asrNotificationChannel
        assertNull(notifications.getNotificationChannel(silent).sound)

        helper.replaceAsharChannel("DEFAULT_NOTIFICATION_MODE")
        // Each replacement gives the channel a new id, so the old silent channel no longer exists.
        assertNull(notifications.getNotificationChannel(silent))
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            notifications.getNotificationChannel(SalatTimeSetting.asrNotificationChannel).sound)

        // The adhan file has to exist in the adhan directory before adhan mode can point the
        // channel's sound at it.
        val adhan = File(AdhanFiles.getAdhanDir(), "Ahmed-ElKourdi.mp3").apply { parentFile!!.mkdirs(); writeText("mp3") }
        SalatTimeSetting.asrAdhanFilename = adhan.name
        helper.replaceAsharChannel("ADHAN_NOTIFICATION_MODE")
        // The sound is exposed as a file-provider content URI under the "adhan/" path.
        assertEquals("content://id.mukmin.muslimapp.fileprovider/adhan/Ahmed-ElKourdi.mp3",
            notifications.getNotificationChannel(SalatTimeSetting.asrNotificationChannel).sound.toString())
    }
}
