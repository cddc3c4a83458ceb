/*
 * Robolectric tests of the prayer-time screen, run with the clock fixed at 13:00 and a few days of
 * times already stored. start() sets the clock and stores the days before it builds the activity,
 * so the screen finds both when it is created. The first test checks the seven times, the next
 * prayer and its countdown, and the next-day button, which stops at the last stored day. The
 * second test taps each prayer row, confirms the dialog that opens, and reads the code carried by
 * the intent that follows.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.alarm.model.PrayerTimeSchedulerTest.Companion.atLocalTime
import app.alarm.model.PrayerTimeSchedulerTest.Companion.storeDays
import id.mukmin.muslimapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrayerTimeActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun start(): PrayerTimeActivity {
        // The clock and the stored days are set before the build, so the next prayer worked out on
        // creation does not depend on when the test runs.
        atLocalTime(13, 0)
        storeDays()
        return Robolectric.buildActivity(PrayerTimeActivity::class.java).setup().get()
    }

    private fun PrayerTimeActivity.text(id: Int) = findViewById<AppCompatTextView>(id).text.toString()

    @Test
    fun aStoredDayShowsItsTimesAndTheNextDayFollows() {
        val activity = start()
        // The picture arrives asynchronously, so the screenshot is taken only after the drawable
        // is set.
        idleUntil { activity.findViewById<ImageView>(R.id.imageViewSalatBgPrayerTime).drawable != null }  // the card's picture (Glide)
        saveScreenshot(activity, "prayer-time")
        val times = listOf(R.id.textViewImsakTimePrayerTime, R.id.textViewFajrTimePrayerTime, R.id.textViewSunriseTimePrayerTime,
            R.id.textViewDhuhrTimePrayerTime, R.id.textViewAsrTimePrayerTime, R.id.textViewMaghribTimePrayerTime, R.id.textViewIsyaTimePrayerTime)
        // take(5) keeps the "HH:mm" part of each label and drops anything after it.
        assertEquals(listOf("04:20", "04:30", "05:50", "11:55", "15:15", "17:55", "19:05"), times.map { activity.text(it).take(5) })
        // the next prayer and the countdown to it
        assertEquals(app.getString(R.string.ashar), activity.text(R.id.textViewSalatNamePrayerTime))
        assertEquals("15:15", activity.text(R.id.textViewNextSalatTimePrayerTime))
        // The actual text is the failure message. From 13:00 to Asr at 15:15 is 2 h 15 min, and
        // the prefix "-02:1" accepts any value from 02:10 to 02:19.
        assertTrue(activity.text(R.id.textViewCountDownPrayerTime), activity.text(R.id.textViewCountDownPrayerTime).startsWith("-02:1"))

        val day = Calendar.getInstance()
        val next = activity.findViewById<View>(R.id.frameLayoutNextDateButton)
        next.performClick()
        day.add(Calendar.DATE, 1)
        // The date appears zero-padded and followed by a space; for example, day 5 must show as
        // "05 ".
        assertTrue(activity.text(R.id.textViewDayTimePrayerTime), activity.text(R.id.textViewDayTimePrayerTime).contains("%02d ".format(day[Calendar.DATE])))
        // the last stored day is two days on: no further
        next.performClick(); next.performClick()
        day.add(Calendar.DATE, 1)
        assertTrue(activity.text(R.id.textViewDayTimePrayerTime).contains("%02d ".format(day[Calendar.DATE])))
    }

    @Test
    fun eachPrayerOpensItsAlarmScreen() {
        val activity = start()
        val rows = listOf(R.id.imsyakItemLinearLayout, R.id.fajrItemLinearLayout, R.id.sunriseItemLinearLayout, R.id.dhuhrItemLinearLayout,
            R.id.asrItemLinearLayout, R.id.maghribItemLinearLayout, R.id.isyaItemLinearLayout)
        val codes = rows.map { row ->
            activity.findViewById<View>(row).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity.getIntExtra("selectedPrayerTime", 0)
        }
        // Each row gives its own code in row order, Imsak 21 through Isya 27. A missing extra
        // would read as the default 0 and fail the check.
        assertEquals(listOf(21, 22, 23, 24, 25, 26, 27), codes)
    }
}
