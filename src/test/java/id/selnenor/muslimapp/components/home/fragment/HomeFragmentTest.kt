/*
 * Tests the Home tab as MainActivity opens it, with the clock fixed at 13:00 on a day of stored
 * prayer times. The first test fills the Quran DAO with one placeholder verse per aya, built from
 * the bundled XML asset. It also seeds a dua and an inspiration in Firestore, then checks the
 * dates, the next prayer, and the verse, dua and inspiration cards. The other two exercise the
 * prayer prompter: for a signed-in user it records the day's prayers in Firestore, and a
 * signed-out user is sent to the account screen.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.app.Application
import android.view.View
import android.widget.TextView
import app.alarm.model.PrayerTimeSchedulerTest.Companion.atLocalTime
import app.alarm.model.PrayerTimeSchedulerTest.Companion.storeDays
import app.download.DateUtils
import app.download.QuranXmlParser
import app.quran.dao.QuranDao
import app.quran.data.VerseItem
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.account.AccountActivity
import id.selnenor.muslimapp.components.home.activity.MainActivity
import id.selnenor.muslimapp.model.sharedpreferences.FeaturedInspiration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.AppRule
import testsupport.deleteDoc
import testsupport.idleUntil
import testsupport.pngUrl
import testsupport.putDoc
import testsupport.saveScreenshot
import testsupport.signInNew
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFragmentTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        deleteDoc("doa-harian-detail/home-dua")
        deleteDoc("daily-inspiration/home-inspiration")
    }

    /** The Home tab as the main screen opens it at 13:00 on a stored day. */
    private fun home(): Pair<MainActivity, View> {
        // The clock is fixed before the activity starts, so everything it computes at launch sees
        // 13:00.
        atLocalTime(13, 0)
        storeDays()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Right after setup the navigator's current fragment is the Home root, so its view is the
        // Home tab.
        return main to main.navigator.currentFrag!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTodaysDatesTheNextPrayerAndTheVerseDuaAndInspirationOfTheDay() {
        // The sura metadata from the asset gives each sura's aya count, which sets how many
        // placeholder verses are made.
        val suras = QuranXmlParser.instance.parseSuras(app.assets.open("quran_data.xml"), "GET LIST SURA", -1)
        var id = 0
        // Ids run 1, 2, 3 and onward across all suras, and each Arabic text is "arab<sura>:<aya>"
        // (the second aya of sura 2 is "arab2:2"), so the card's verse can be traced back.
        val verses = suras.flatMap { sura -> (1..sura.ayas).map { VerseItem("${++id}", "arab${sura.index}:$it", "read", "arti", "meaning", it, sura.index) } }
        // saveAyas runs inside runBlocking on the IO dispatcher, so the rows are stored before the
        // activity starts.
        runBlocking(Dispatchers.IO) { KoinContextHandler.get().get<QuranDao>().saveAyas(verses) }
        putDoc("doa-harian-detail/home-dua", mapOf("title" to mapOf("in_ID" to "Doa bangun tidur"), "featuredImage" to mapOf("in_ID" to pngUrl("dua"))))
        putDoc("daily-inspiration/home-inspiration", mapOf("image" to mapOf("in_ID" to pngUrl("inspiration"))))

        val (main, home) = home()
        // Each card is awaited in turn, so the screenshot below has all three shown.
        for (item in listOf(R.id.homeVerseContainer, R.id.homeDuasContainer, R.id.homeInspirationContainer)) {
            idleUntil { home.findViewById<View>(item).isShown }
        }
        saveScreenshot(main, "home")

        val today = Calendar.getInstance()
        // The day and month names are left as wildcards; only the day of month and the year are
        // pinned to today's calendar.
        assertTrue(home.text(R.id.homeTvToday), home.text(R.id.homeTvToday).matches(Regex(".+, ${today[Calendar.DAY_OF_MONTH]} .+ ${today[Calendar.YEAR]}")))
        assertTrue(home.text(R.id.homeTvTodayHij).endsWith(" ${HijrahDate.now()[ChronoField.YEAR]} H"))
        assertEquals(app.getString(R.string.dzuhur), home.text(R.id.homeTvNextPrayerName))
        assertEquals("11:55", home.text(R.id.homeTvNextPrayerTime))
        // The shown Arabic text is parsed back, so "arab2:255" gives sura 2, aya 255; suras is
        // 0-based, hence sura - 1 for its transliterated name.
        val (sura, aya) = home.text(R.id.homeTvVerseArabic).removePrefix("arab").split(":").map { it.toInt() }
        assertEquals("${suras[sura - 1].tName}: $aya", home.text(R.id.homeTvVerseSurat))
        assertEquals("Doa bangun tidur", home.text(R.id.homeTvDuaName))
        // FeaturedInspiration.documentId holds the id of the inspiration the tab chose, and it is
        // the only one stored here.
        assertEquals("home-inspiration", FeaturedInspiration.documentId)
    }

    @Test
    fun thePrompterYesStoresTheTrackerOfTheDay() {
        // signInNew returns the new user's uid, which is used below to find the tracker document.
        val uid = signInNew("home-prompter@example.com")
        val (_, home) = home()
        idleUntil { home.findViewById<View>(R.id.homePrayerPrompterContainer).isShown }
        assertEquals("${app.getString(R.string.dzuhur)} ${app.getString(R.string.today_question)}", home.text(R.id.homeTvPrayerPrompterMsg))

        home.findViewById<View>(R.id.homeTvPrayerPrompterYes).performClick()
        idleUntil { home.findViewById<View>(R.id.homePrayerPrompterTrackerContainer).isShown }
        // The document checked is prayer-tracker/<uid>/trackers/<today's date key>, the one the
        // Yes click is expected to write.
        val task = FirebaseFirestore.getInstance().collection("prayer-tracker").document(uid)
            .collection("trackers").document(DateUtils.formatDateKey(Date())).get()
        idleUntil { task.isComplete }
        // Yes for Dzuhur sets only that field to true, while ashar is stored as false rather than
        // left absent.
        assertEquals(true, task.result!!.get("dzuhur"))
        assertEquals(false, task.result!!.get("ashar"))
    }

    @Test
    fun signedOutThePrompterNoHidesOnlyTheQuestionAndYesAsksToSignIn() {
        val (main, home) = home()
        idleUntil { home.findViewById<View>(R.id.homePrayerPrompterContainer).isShown }
        home.findViewById<View>(R.id.homeTvPrayerPrompterNo).performClick()
        // No hides just the question; the prayer container around it stays shown.
        assertEquals(View.GONE, home.findViewById<View>(R.id.homePrayerPrompterContainer).visibility)
        assertTrue(home.findViewById<View>(R.id.homePrayerContainer).isShown)

        // Yes can still be clicked after No, and without a user it starts AccountActivity.
        home.findViewById<View>(R.id.homeTvPrayerPrompterYes).performClick()
        assertEquals(AccountActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
