/*
 * Tests the prayer tab hosted alone in an AppCompatActivity. One test fixes the clock to 13:00 on
 * a stored day and checks the seven time rows and the move to the next day. It also checks that
 * confirming each row's dialog opens PrayerAlarmActivity with that row's own code. The other test
 * writes tracker documents for yesterday and today as a new user, waits for the writes, and then
 * checks the seven-day bar chart.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.PrayerTimeSchedulerTest.Companion.atLocalTime
import app.alarm.model.PrayerTimeSchedulerTest.Companion.storeDays
import app.download.DateUtils
import app.quran.adapter.PrayerTrackerAdapter
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity
import id.selnenor.muslimapp.model.firestore.PrayerTracker
import org.junit.After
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
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrayerFragmentTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
    }

    /** The tab as MainActivity's navigator shows it: the fragment in its activity's container. */
    private fun show(): Pair<AppCompatActivity, PrayerFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PrayerFragment.newInstance()
        // android.R.id.content is the activity's own content frame, so the fragment needs no
        // layout to be added into.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun theDayShowsItsTimesMovesAndEachPrayerOpensItsAlarmScreen() {
        atLocalTime(13, 0)
        storeDays()
        val (activity, fragment) = show()
        // Idling the main looper lets the rows be filled before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        saveScreenshot(activity, "prayer-tab")
        val rows = fragment.requireView().findViewById<android.view.ViewGroup>(R.id.prayerFragmentRows)
        val times = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<AppCompatTextView>(R.id.itemPrayerTimeRowTvTime).text.toString() }
        // The seven rows are in order and hold the times of the day that storeDays stored.
        assertEquals(listOf("04:20", "04:30", "05:50", "11:55", "15:15", "17:55", "19:05"), times)

        val date = fragment.requireView().findViewById<AppCompatTextView>(R.id.prayerFragmentTvDate)
        // Tomorrow is computed from the device clock before the click, and only its two-digit day
        // plus a space is matched, as in "05 ".
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        fragment.requireView().findViewById<View>(R.id.prayerFragmentNextDay).performClick()
        assertTrue(date.text.toString(), date.text.contains("%02d ".format(day[Calendar.DATE])))

        // For each row the test clicks it, confirms the dialog, idles so the start runs, then
        // collects the started intent's code.
        val codes = (0 until rows.childCount).map {
            rows.getChildAt(it).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(PrayerAlarmActivity::class.java.name, opened.component!!.className)
            opened.getIntExtra("selectedPrayerTime", 0)
        }
        // Row i gives code 21 + i, in row order.
        assertEquals(listOf(21, 22, 23, 24, 25, 26, 27), codes)
    }

    @Test
    fun theTrackerShowsThePrayersRecordedOnTheLastSevenDays() {
        val auth = FirebaseAuth.getInstance()
        // The account is created directly rather than through signInNew, and its uid is read from
        // currentUser once creation completes.
        val created = auth.createUserWithEmailAndPassword("tracker1@example.com", "secret1")
        idleUntil { created.isComplete }
        val trackers = FirebaseFirestore.getInstance().collection(PrayerTracker.COLLECTION_NAME).document(auth.currentUser!!.uid)
            .collection(PrayerTracker.TRACKER_COLLECTION_NAME)
        // as the Home prompter records them: one document per day
        val yesterday = Date(System.currentTimeMillis() - 86_400_000L)
        // Yesterday is 24 hours before now, each key comes from DateUtils.formatDateKey, and
        // SetOptions.merge writes only the fields given into any existing document.
        val writes = listOf(
            trackers.document(DateUtils.formatDateKey(yesterday)).set(PrayerTracker(fajr = true, dzuhur = true, ashar = true, maghrib = true, isya = true), SetOptions.merge()),
            trackers.document(DateUtils.formatDateKey(Date())).set(PrayerTracker(fajr = true, dzuhur = true), SetOptions.merge()))
        idleUntil { writes.all { it.isComplete } }

        val (_, fragment) = show()
        val bars = fragment.requireView().findViewById<RecyclerView>(R.id.prayerFragmentRvTracker)
        idleUntil { bars.adapter!!.itemCount == 7 }
        // Bars run oldest to newest: five earlier days with nothing, then yesterday with all 5
        // prayers, then today with fajr and dzuhur giving 2.
        assertEquals(listOf(0, 0, 0, 0, 0, 5, 2), (bars.adapter as PrayerTrackerAdapter).trackerBars.map { it.value })
        // With tracker data present, the info text stays hidden.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.prayerFragmentTvTrackerInfo).visibility)
    }
}
