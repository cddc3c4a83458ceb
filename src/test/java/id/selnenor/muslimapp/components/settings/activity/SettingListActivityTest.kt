/*
 * Robolectric tests of SettingListActivity, driven through its list rows and confirm dialogs with
 * the helpers in SettingsTestSupport. Each test opens the screen for one SettingType with the
 * setting's present value, picks a row by its title and confirms any dialogs. It then waits on
 * QuranSetting and checks the result code, the "ChangeType" extra, the check mark and the progress
 * bar.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.download.QuranFileManager
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppRule
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class SettingListActivityTest {
    @get:Rule
    val appRule = AppRule()

    @get:Rule
    val storage = TemporaryFolder()

    @Before
    fun clean() {
        // Runs before each test, so files written by putInStorage go into this test's own empty
        // folder, and a file a test does not put there is missing.
        System.setProperty("mukmin.storage.dir", storage.root.path)
    }

    private fun open(type: SettingType, current: String): Pair<SettingListActivity, RecyclerView> {
        // The present value goes in as previousValue; the last test relies on it when it picks
        // that same value and expects result 99.
        val intent = SettingListActivity.createIntent(RuntimeEnvironment.getApplication(), type, "title", previousValue = current)
        val screen = Robolectric.buildActivity(SettingListActivity::class.java, intent).setup().get()
        return screen to screen.findViewById(R.id.recyclerViewSettingList)
    }

    /**
     * row idles the main looper before searching, so the rows are laid out when the title is
     * matched.
     */
    private fun RecyclerView.pick(title: String) = row(R.id.textViewTitleSettingItem, title).performClick()

    @Test
    fun absentTranslationIsDownloadedForTheQuranLanguageAndReturned() {
        // The translation file is put under quran/translations/en, the folder this test expects
        // for "English".
        QuranSetting.quranLanguage = "English"
        putInStorage("quran/translations/en/en.yusufali.xml", quranXml("yusuf"))
        val (screen, list) = open(SettingType.QURAN_TRANSLATION, QuranSetting.quranTranslationEn)
        list.pick("Abdullah Yusuf Ali")
        // The first confirm accepts the change and the second starts the download from the file
        // put in storage above.
        confirm() // change the translation?
        confirm() // download it?
        idleUntil { QuranSetting.quranTranslationEn == "Abdullah Yusuf Ali" }
        assertTrue(QuranFileManager.isDownloaded("Abdullah Yusuf Ali", SettingType.QURAN_TRANSLATION, "English"))
        // A changed setting ends with result code 100, against 99 for an unchanged pick in the
        // last test.
        assertEquals(100, shadowOf(screen).resultCode)
        assertEquals("Abdullah Yusuf Ali", shadowOf(screen).resultIntent.getStringExtra("ChangeType"))
        assertEquals(View.VISIBLE, list.row(R.id.textViewTitleSettingItem, "Abdullah Yusuf Ali")
            .findViewById<View>(R.id.imageViewCheckedSettingItem).visibility)
    }

    @Test
    fun failedDownloadIsReportedAndTheSettingStays() {
        val (screen, list) = open(SettingType.QURAN_TEXT, QuranSetting.quranText)
        list.pick("Uthmani")
        confirm()
        // No Uthmani file was put in storage, so this download fails and its failure message is
        // awaited below.
        confirm() // the file is not in the storage
        idleUntil { dialogMessage() == screen.getString(R.string.download_gagal) }
        // The setting keeps "Simple Enhanced", the value this test expects before the pick, since
        // AppRule clears the settings after each test.
        assertEquals("Simple Enhanced", QuranSetting.quranText)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.pbSetting).visibility)
    }

    @Test
    fun pickingTheCurrentValueReturnsUnchanged() {
        val (screen, list) = open(SettingType.QURAN_RECITATION_SOURCE, QuranSetting.quranRecitationSource)
        // "Al Minshawy" is expected to be the present recitation source, so no dialog is confirmed
        // and the pick returns 99 at once.
        list.pick("Al Minshawy")
        assertEquals(99, shadowOf(screen).resultCode)
    }
}
