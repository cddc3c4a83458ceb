/*
 * Checks each control on the Quran settings screen. The five switches store their settings, and a
 * new Arabic text type is downloaded and reloaded into the stored verses. The three font-size
 * pickers list the sizes with the current one checked and store the pick, the recitation source
 * pick is stored and shown, and changing the Quran language changes the translation. Before each
 * test, mukmin.storage.dir points at a fresh folder, the Quran language is fixed to Indonesian and
 * the activity is built. Each pick opens a screen found with startedBy, is confirmed where a
 * dialog asks, and returnResult hands the result back so the subtitles update.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.core.view.children
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quran.dao.QuranDao
import id.mukmin.muslimapp.R
import app.quran.data.VerseItem
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+h800dp")
class QuranSettingsActivityTest {
    @get:Rule
    val appRule = AppRule()

    @get:Rule
    val storage = TemporaryFolder()

    private lateinit var activity: QuranSettingsActivity

    @Before
    fun start() {
        System.setProperty("mukmin.storage.dir", storage.root.path)
        QuranSetting.quranLanguage = "Bahasa Indonesia" // its default is the app language when first read
        activity = Robolectric.buildActivity(QuranSettingsActivity::class.java).setup().get()
    }

    private fun dao() = KoinContextHandler.get().get<QuranDao>()

    private fun verses(): List<VerseItem> = runBlocking(Dispatchers.IO) { (1..2).flatMap { dao().getAyasBySura(it) } }

    private fun list(screen: SettingListActivity) = screen.findViewById<RecyclerView>(R.id.recyclerViewSettingList)

    /**
     * The view type is inferred from the call site, for example view<CompoundButton>(id).
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    @Test
    fun eachSwitchStoresItsSetting() {
        saveScreenshot(activity, "quran-settings")
        val switches = listOf(R.id.quranSettingsSwitchScreenAlywasOn, R.id.quranSettingsSwitchFullScreen,
            R.id.quranSettingsSwitchShowAyatNumber, R.id.quranSettingsSwitchShowTransliteration,
            R.id.quranSettingsSwitchShowTranslation)
        // By default every switch is on except transliteration.
        assertEquals(listOf(true, true, true, false, true), switches.map { view<CompoundButton>(it).isChecked })
        // A single click toggles each switch, so every stored value should end up as the opposite
        // of its default.
        switches.forEach { view<CompoundButton>(it).performClick() }
        // This order matches switches. The ShowAyatNumber switch is stored as
        // quranShowArabicNumber.
        assertEquals(listOf(false, false, false, true, false), with(QuranSetting) {
            listOf(quranScreenOn, quranFullScreen, quranShowArabicNumber, quranShowTransliteration, quranShowTranslation)
        })
    }

    @Test
    fun newArabicTextTypeIsDownloadedThenReloadedIntoRoom() {
        runBlocking(Dispatchers.IO) {
            // The verses start with the Arabic text "old", so the reload can be seen to replace
            // it.
            dao().saveAyas(listOf(VerseItem("1", "old", number = 1, suraId = 1), VerseItem("2", "old", number = 2, suraId = 1),
                VerseItem("3", "old", number = 1, suraId = 2)))
        }
        // The Uthmani file is placed in storage, so the download step succeeds.
        putInStorage("quran/quranuthmani.xml", quranXml("uth"))

        view<View>(R.id.quranSettingsArabicType).performClick()
        val (screen, intent) = startedBy(activity, SettingListActivity::class.java)
        list(screen).row(R.id.textViewTitleSettingItem, "Uthmani").performClick()
        confirm() // change the text?
        confirm() // download it?
        // Waits for the download to finish and the setting to change.
        idleUntil { QuranSetting.quranText == "Uthmani" }
        // The list screen reports the change with result code 100.
        assertEquals(100, shadowOf(screen).resultCode)
        returnResult(activity, intent, screen)

        // After the result is returned, the Arabic text of all three verses comes from the new
        // file.
        idleUntil { verses().map { it.verseArab } == listOf("uth 1:1", "uth 1:2", "uth 2:1") }
        assertEquals("Uthmani", view<TextView>(R.id.quranSettingsTvArabicTypeSubtitle).text)
    }

    @Test
    fun eachFontPickerListsTheSizesWithTheCurrentCheckedAndTheChosenSizeIsStored() {
        val rows = listOf(R.id.quranSettingsArabicFontSize to R.id.quranSettingsTvArabicFontSizeSubtitle,
            R.id.quranSettingsTransliterationFontSize to R.id.quranSettingsTvTransliterationFontSizeSubtitle,
            R.id.quranSettingsTranslationFontSize to R.id.quranSettingsTvTranslationFontSizeSubtitle)
        // 14, 16, …, 28 gives eight labels.
        val labels = (14..28 step 2).map { "$it px" }
        // These values are read before the loop, because each pass stores 20 and would change what
        // later pickers start from.
        val before = with(QuranSetting) { listOf(fontSizeArabic, fontSizeTransliteration, fontSizeTranslation) }
        for ((i, rowAndSubtitle) in rows.withIndex()) {
            view<View>(rowAndSubtitle.first).performClick()
            val (picker, intent) = startedBy(activity, FontSettingActivity::class.java)
            val sizes = picker.findViewById<RecyclerView>(R.id.recyclerViewFontSetting)
            val pick = sizes.row(R.id.itemFontSettingRb, "20 px")
            // Assumes all eight rows are laid out as RadioButton children.
            val buttons = sizes.children.map { it as RadioButton }.toList()
            assertEquals(labels, buttons.map { it.text })
            // Exactly the current size is checked. A stored 18f expects ["18 px"]; toInt
            // truncates, and a size outside the list expects no checked button.
            assertEquals(labels.filter { it == "${before[i].toInt()} px" }, buttons.filter { it.isChecked }.map { it.text })
            pick.performClick()
            // Font pickers return result code 10, not the 100 that the list screens use.
            assertEquals(10, shadowOf(picker).resultCode)
            returnResult(activity, intent, picker)
            assertEquals("20 px", view<TextView>(rowAndSubtitle.second).text)
        }
        // All three sizes now hold the 20 picked in the loop.
        assertEquals(listOf(20f, 20f, 20f), with(QuranSetting) { listOf(fontSizeArabic, fontSizeTransliteration, fontSizeTranslation) })
    }

    @Test
    fun recitationSourcePickIsStoredAndShown() {
        view<View>(R.id.quranSettingsRecitationSource).performClick()
        val (screen, intent) = startedBy(activity, SettingListActivity::class.java)
        list(screen).row(R.id.textViewTitleSettingItem, "Alafasy").performClick()
        // No confirmation is asked for the recitation source, so the result is returned right
        // after the click.
        returnResult(activity, intent, screen)
        assertEquals("Alafasy", QuranSetting.quranRecitationSource)
        assertEquals("Alafasy", view<TextView>(R.id.quranSettingsTvRecitationSourceSubtitle).text)
    }

    @Test
    fun quranLanguagePickIsStoredAndTheTranslationFollowsIt() {
        assertEquals("Bahasa Indonesia-Kementerian Agama RI", view<TextView>(R.id.quranSettingsTvTranslationSubtitle).text)
        view<View>(R.id.quranSettingsLanguage).performClick()
        val (screen, intent) = startedBy(activity, SettingListActivity::class.java)
        list(screen).row(R.id.textViewTitleSettingItem, "English").performClick()
        confirm()
        returnResult(activity, intent, screen)
        assertEquals("English", QuranSetting.quranLanguage)
        // The translation switches to the English one once the language changes.
        assertEquals("English-Saheeh International", view<TextView>(R.id.quranSettingsTvTranslationSubtitle).text)
    }
}
