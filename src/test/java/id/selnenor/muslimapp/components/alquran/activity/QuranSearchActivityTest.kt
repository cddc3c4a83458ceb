/*
 * Drives the Quran search screen under Robolectric with native graphics. Each test stores a few
 * verses through the QuranDao taken from the Koin context, builds QuranSearchActivity, types a
 * query into the search field and checks the result list. Results are grouped by sura: the outer
 * RecyclerView has one row per sura, and the activity's ayatItems hold the matching verses of
 * each. The verses are saved before the activity is built and the query is typed only after setup,
 * so the search runs against rows already stored. The tests cover opening a verse, a query that
 * stops matching, English text and clearing the search.
 */
package id.selnenor.muslimapp.components.alquran.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quran.dao.QuranDao
import app.quran.data.VerseItem
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.AppRule
import testsupport.frames
import testsupport.saveScreenshot

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuranSearchActivityTest {
    @get:Rule
    val appRule = AppRule()

    @Test
    fun searchFindsVersesInTwoSurasIncludingTheLastAndOpensTheTappedOne() {
        // The DAO comes from the global Koin context, so the rows saved here are the ones the
        // screen searches. runBlocking on Dispatchers.IO holds the test until the save is done.
        val dao = KoinContextHandler.get().get<QuranDao>()
        runBlocking(Dispatchers.IO) {
            // The last two arguments are the verse number and the sura number. There are three
            // verses of sura 2 and one of sura 114. The first, third and fourth contain the query,
            // which gives two suras with 2 and 1 hits.
            dao.saveAyas(listOf(
                VerseItem("9", "a", "", "Allah pemberi cahaya", "", 2, 2),
                VerseItem("10", "a", "", "tanpa kata itu", "", 3, 2),
                VerseItem("11", "a", "", "cahaya di atas cahaya", "", 4, 2),
                VerseItem("6233", "a", "", "dari kejahatan, bukan cahaya", "", 3, 114)))
        }
        val activity = Robolectric.buildActivity(QuranSearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.quranSearchEtSearch).setText("cahaya")
        val results = activity.findViewById<RecyclerView>(R.id.quranSearchRv)
        // Both the adapter count and the laid-out child count must reach 2 before the titles are
        // read, because getChildAt only sees rows that have been laid out.
        frames { results.adapter!!.itemCount == 2 && results.childCount == 2 }
        val titles = (0..1).map { results.getChildAt(it).findViewById<TextView>(R.id.itemQuranSearchTvTitle).text.toString() }
        // Each title shows the sura number in brackets, then its name, and the suras come in
        // ascending order.
        assertEquals(listOf("[2]. Al-Baqara", "[114]. An-Naas"), titles)
        // ayatItems keeps one entry per sura in the same order as the rows, so the counts 2 and 1
        // match the hits in each sura.
        assertEquals(listOf(2, 1), activity.ayatItems.map { it.listQuranSearchAyatItem.size })

        // Tapping the header of the sura 114 row expands its inner verse list. The next condition
        // requires that list to lay out its single verse.
        results.getChildAt(1).findViewById<View>(R.id.itemQuranSearchHeader).performClick()
        frames { results.getChildAt(1).findViewById<RecyclerView>(R.id.itemQuranSearchRvAyat).childCount == 1 }
        assertEquals(1, results.getChildAt(1).findViewById<RecyclerView>(R.id.itemQuranSearchRvAyat).itemDecorationCount) // rebound, one divider
        saveScreenshot(activity, "quran_search")
        // Tapping that verse must start ListVerseAlquranActivity with the sura id as a string and
        // verse number 3 as the focus extra.
        results.getChildAt(1).findViewById<RecyclerView>(R.id.itemQuranSearchRvAyat).getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ListVerseAlquranActivity::class.java.name, started.component!!.className)
        assertEquals("114", started.getStringExtra("INTENT_SURAID_STRING"))
        assertEquals(3, started.getIntExtra("INTENT_FOCUSTONUMBER_INT", -1))
    }

    @Test
    fun aQueryWithNoMatchAfterOneThatMatchedShowsNoResults() {
        val dao = KoinContextHandler.get().get<QuranDao>()
        runBlocking(Dispatchers.IO) {
            // The two verses are in different suras and both contain the query, so the first
            // search yields two rows.
            dao.saveAyas(listOf(VerseItem("160", "a", "", "orang-orang yang sabar", "", 153, 2), VerseItem("4068", "a", "", "maka bersabarlah", "", 55, 40)))
        }
        val activity = Robolectric.buildActivity(QuranSearchActivity::class.java).setup().get()
        val search = activity.findViewById<EditText>(R.id.quranSearchEtSearch)
        val results = activity.findViewById<RecyclerView>(R.id.quranSearchRv)
        search.setText("sabar")
        frames { results.adapter!!.itemCount == 2 }
        // One extra letter leaves no match. ayatItems is checked right away, before the list has
        // had any frames to update.
        search.setText("sabarx")
        assertEquals(0, activity.ayatItems.size) // the last query's results are not handed out again
        frames { results.adapter!!.itemCount == 0 }
    }

    @Test
    fun searchInEnglishReadsTheEnglishTextAndClearEmptiesIt() {
        // With the language set to English, the search reads the fifth VerseItem argument, the
        // English text. The first verse's Indonesian text does not contain the query, so both hits
        // come from the English text.
        QuranSetting.quranLanguage = "English"
        val dao = KoinContextHandler.get().get<QuranDao>()
        runBlocking(Dispatchers.IO) {
            dao.saveAyas(listOf(VerseItem("8", "a", "", "cahaya", "no light", 1, 2), VerseItem("9", "a", "", "", "the light", 2, 2)))
        }
        val activity = Robolectric.buildActivity(QuranSearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.quranSearchEtSearch).setText("light")
        val results = activity.findViewById<RecyclerView>(R.id.quranSearchRv)
        frames { results.adapter!!.itemCount == 1 }
        // Both verses are in sura 2, so they form one row, and its verses are listed in
        // verse-number order.
        assertEquals(listOf(1, 2), activity.ayatItems[0].listQuranSearchAyatItem.map { it.ayatNumber })

        val close = activity.findViewById<View>(R.id.quranSearchIvCloseSearch)
        // The close button must empty both the results and the search field, and then hide itself.
        close.performClick()
        frames { results.adapter!!.itemCount == 0 }
        assertEquals("", activity.findViewById<EditText>(R.id.quranSearchEtSearch).text.toString())
        assertEquals(View.GONE, close.visibility)
    }
}
