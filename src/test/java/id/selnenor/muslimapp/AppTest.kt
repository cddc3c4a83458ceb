/*
 * Checks the app's wiring and storage under Robolectric: the Koin graph, the Room verse DAO, the
 * ObjectBox prayer-day box and the Quran view model. Each test takes its objects from the Koin
 * context that AppRule sets up, and DAO work goes through io so it runs off the test thread.
 */
package id.selnenor.muslimapp

import app.quran.dao.QuranDao
import app.quran.data.VerseItem
import app.quran.repo.QuranRepository
import app.quran.store.BoxStoreHolder
import app.viewmodel.QuranViewModel
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity_
import id.selnenor.muslimapp.model.objectbox.TimingsEntity
import id.selnenor.muslimapp.model.sharedpreferences.PrefManager
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import testsupport.AppRule
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val koin get() = KoinContextHandler.get()

    @get:Rule
    val appRule = AppRule()

    /**
     * Runs block on the IO dispatcher and blocks the caller until block returns its value.
     */
    private fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test
    fun applicationStartsWithItsGraph() {
        assertNotNull(koin.get<PrefManager>())
        assertNotNull(koin.get<QuranRepository>())
        // Writing and then reading the stored latitude shows that the setting round-trips the
        // string unchanged.
        SalatTimeSetting.lastLatitude = "-6.2"
        assertEquals("-6.2", SalatTimeSetting.lastLatitude)
    }

    @Test
    fun roomStoresAndUpdatesVerses() {
        val dao = koin.get<QuranDao>()
        io {
            dao.saveAyas(listOf(VerseItem("1", "a1", "", "id1", "en1", 1, 1), VerseItem("2", "a2", "", "id2", "en2", 2, 1)))
            // Targets the second verse, whose id and number are both 2, so its verseRead becomes
            // lat2; the next call rewrites the first verse's Arabic.
            dao.updateTransliterations(2, "lat2")
            dao.updateArabics(1, "b1")
        }
        val verses = io { dao.getAyasBySura(1) }
        assertEquals(listOf("b1", "a2"), verses.map { it.verseArab })
        assertEquals("lat2", verses[1].verseRead)
        // Both updates change existing rows in place, so the count stays at 2.
        assertEquals(2, io { dao.getAyahCount() })
    }

    @Test
    fun objectBoxFindsADayWithItsTimings() {
        val box = BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java)
        val day = SalatTimeEntity(dateDmy = "10-12-2026", timestamp = 1796860800, weekday = "Thursday")
        // timings is an ObjectBox to-one relation; setting its target before put stores the
        // related timings together with the day.
        day.timings.target = TimingsEntity(fajr = "04:05", maghrib = "18:01")
        box.put(day)
        // A second day without timings makes the query below prove that it filters by date rather
        // than returning the only row.
        box.put(SalatTimeEntity(dateDmy = "11-12-2026", weekday = "Friday"))

        val found = box.query().equal(SalatTimeEntity_.dateDmy, "10-12-2026").build().findFirst()
        assertEquals("Thursday", found!!.weekday)
        assertEquals("04:05", found.timings.target.fajr)
    }

    @Test
    fun viewModelLoadsASuraFromRoom() {
        val dao = koin.get<QuranDao>()
        io { dao.saveAyas(listOf(VerseItem("8", "x", "", "", "", 1, 2), VerseItem("9", "y", "", "", "", 2, 2))) }
        val viewModel = koin.get<QuranViewModel>()

        viewModel.loadVersesBySura(2)
        // loadVersesBySura posts its result asynchronously, so the test waits until the live data
        // holds VersesLoaded.
        idleUntil { viewModel.versesLiveData.value is QuranViewModel.VersesLoaded }
        val loaded = viewModel.versesLiveData.value as QuranViewModel.VersesLoaded
        assertEquals(listOf("x", "y"), loaded.versesList.map { it.verseArab })
    }
}
