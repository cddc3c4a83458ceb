/*
 * Tests the Quran translation list opened from the Quran settings screen. It covers selecting a
 * translation already on the device, downloading one that exists only in the storage folder, a
 * failed download of one that is absent, and deleting a translation that is no longer selected.
 * Before each test, mukmin.storage.dir points at a fresh TemporaryFolder, the Quran language is
 * fixed to Indonesian, the default Indonesian translation file is put on the device, and
 * QuranSettingsActivity is built. openList clicks the translation row and returns the list screen,
 * its RecyclerView and the intent, so that returnResult can later hand the result back to the
 * settings screen.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.QuranFileManager
import app.quran.dao.QuranDao
import app.quran.data.VerseItem
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuranSettingTranslationActivityTest {
    @get:Rule
    val appRule = AppRule()

    @get:Rule
    val storage = TemporaryFolder()

    private lateinit var settings: QuranSettingsActivity

    @Before
    fun start() {
        // Set before the activity is built. TemporaryFolder is new for each test, so no files
        // carry over between tests.
        System.setProperty("mukmin.storage.dir", storage.root.path)
        QuranSetting.quranLanguage = "Bahasa Indonesia" // its default is the app language when first read
        // The default translation must be on the device, because the tests expect it to be both
        // selected and downloaded at the start.
        putOnDevice("quran/translations/id", "id.indonesian.xml", quranXml("kemenag"))
        settings = Robolectric.buildActivity(QuranSettingsActivity::class.java).setup().get()
    }

    /** Opens the translation list from the Quran settings, as the app does. */
    private fun openList(): Triple<QuranSettingTranslationActivity, RecyclerView, android.content.Intent> {
        settings.findViewById<View>(R.id.quranSettingsTranslation).performClick()
        val (screen, intent) = startedBy(settings, QuranSettingTranslationActivity::class.java)
        return Triple(screen, screen.findViewById(R.id.quranSettingLanguageRv), intent)
    }

    /**
     * Rows are matched by the text of their subtitle view.
     */
    private fun RecyclerView.row(title: String) = row(R.id.itemQuranLanguageSettingTvSubtitle, title)

    /** (selected mark shown, delete button shown) of a row. */
    private fun RecyclerView.state(title: String) = row(title).let {
        (it.findViewById<View>(R.id.itemQuranLanguageSettingIvSelected).visibility == View.VISIBLE) to
            (it.findViewById<View>(R.id.itemQuranLanguageSettingIvDelete).visibility == View.VISIBLE)
    }

    /**
     * Blocks the test thread while the dao reads suras 1 and 2 on Dispatchers.IO, and joins their
     * verses in order.
     */
    private fun verses(): List<VerseItem> = runBlocking(Dispatchers.IO) {
        KoinContextHandler.get().get<QuranDao>().let { dao -> (1..2).flatMap { dao.getAyasBySura(it) } }
    }

    @Test
    fun absentTranslationIsDownloadedSelectedAndLoadedThenTheOldOneIsDeleted() {
        runBlocking(Dispatchers.IO) {
            // Three verses across two suras let the reload be checked for each one, in the order
            // "1:1", "1:2", "2:1".
            KoinContextHandler.get().get<QuranDao>().saveAyas(listOf(VerseItem("1", "a", number = 1, suraId = 1),
                VerseItem("2", "a", number = 2, suraId = 1), VerseItem("3", "a", number = 1, suraId = 2)))
        }
        // The file is placed in the storage folder so that the download can find it.
        putInStorage("quran/translations/id/id.muntakhab.xml", quranXml("shihab"))
        val (screen, list, intent) = openList()
        saveScreenshot(screen, "quran-setting-translation")
        assertEquals(true to false, list.state("Kementerian Agama RI"))
        assertEquals(false to false, list.state("M Quraish Shihab"))

        list.row("M Quraish Shihab").performClick()
        confirm() // change the translation?
        confirm() // download it?
        // Waits for the download to finish and the selection to switch.
        idleUntil { QuranSetting.quranTranslationId == "M Quraish Shihab" }
        assertEquals(true to false, list.state("M Quraish Shihab"))
        // The old translation is still on the device but no longer selected, so only its delete
        // icon shows.
        assertEquals(false to true, list.state("Kementerian Agama RI"))
        // The result intent carries the new translation's title under "ChangeType".
        assertEquals("M Quraish Shihab", shadowOf(screen).resultIntent.getStringExtra("ChangeType"))
        returnResult(settings, intent, screen)
        // Each verse's translation text is replaced from the new file.
        idleUntil { verses().map { it.verseMeansId } == listOf("shihab 1:1", "shihab 1:2", "shihab 2:1") }
        // The subtitle joins the Quran language and the translation title with "-".
        assertEquals("Bahasa Indonesia-M Quraish Shihab", settings.findViewById<TextView>(R.id.quranSettingsTvTranslationSubtitle).text)

        list.row("Kementerian Agama RI").findViewById<View>(R.id.itemQuranLanguageSettingIvDelete).performClick()
        confirm() // delete it?
        // Deleting removes the file, so the row falls back to the not-downloaded state.
        assertFalse(QuranFileManager.isDownloaded("Kementerian Agama RI", SettingType.QURAN_TRANSLATION))
        assertEquals(false to false, list.state("Kementerian Agama RI"))
    }

    @Test
    fun downloadedTranslationIsSelectedWithoutDownload() {
        // This file is already on the device, so choosing it needs no download question.
        putOnDevice("quran/translations/id", "id.jalalayn.xml", quranXml("jalalayn"))
        val (screen, list, _) = openList()
        val title = "Jalal ad-Din al-Mahalli and Jalal ad-Din as-Suyuti"
        assertEquals(false to true, list.state(title))
        list.row(title).performClick()
        // Only one confirmation is needed, for the change itself.
        confirm()
        assertEquals(title, QuranSetting.quranTranslationId)
        assertEquals(true to false, list.state(title))
        // 100 is the same result code the Arabic text change returns in the settings test.
        assertEquals(100, shadowOf(screen).resultCode)
    }

    @Test
    fun failedDownloadIsReportedAndTheSelectionStays() {
        val (screen, list, _) = openList()
        list.row("M Quraish Shihab").performClick()
        confirm()
        confirm() // the file is not in the storage
        // The failure appears as a dialog message, so the test waits for that text.
        idleUntil { dialogMessage() == screen.getString(R.string.download_gagal) }
        // The selection only moves after a successful download, so the default translation stays
        // selected.
        assertEquals("Kementerian Agama RI", QuranSetting.quranTranslationId)
        assertEquals(false to false, list.state("M Quraish Shihab"))
    }
}
