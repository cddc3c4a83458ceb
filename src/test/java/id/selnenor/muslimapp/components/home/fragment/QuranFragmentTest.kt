/*
 * Tests the Quran tab's first-run import and its lists. startTab points the app's storage at a
 * temporary folder through a system property. It writes four small Quran XML files there (Arabic
 * text, transliteration, Indonesian and English translations), then opens the tab, which asks for
 * the storage permission and shows a dialog. Confirming the dialog starts a chain that reads the
 * files one after another into the database behind QuranDao. The tests cover the merged verses, a
 * cancel mid-chain, a truncated file, leaving the tab during the import, the sura and juz lists
 * with a recitation download, and the toolbar's jump, search and settings actions.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.download.QuranFileManager
import app.quran.dao.QuranDao
import app.quran.data.VerseItem
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.alquran.activity.QuranSearchActivity
import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowDialog
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuranFragmentTest {
    @get:Rule
    val appRule = AppRule()

    @get:Rule
    val storage = TemporaryFolder()

    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: QuranFragment

    /** Tanzil-style file: sura 1 with 2 ayas, sura 2 with 1 aya; the Arabic one carries the juz. */
    private fun putQuranFile(path: String, tag: String) {
        // Only the Arabic file carries a juz attribute, so juz data can come from that file alone.
        val juz = if (tag == "ar") " juz=\"1\"" else ""
        // Each aya's text names its file tag and position, as "id 1:2" in the Indonesian file, so
        // a stored verse shows which file filled each field.
        val xml = "<quran><sura index=\"1\" name=\"s1\"><aya index=\"1\" text=\"$tag 1:1\"$juz/>" +
            "<aya index=\"2\" text=\"$tag 1:2\"$juz/></sura>" +
            "<sura index=\"2\" name=\"s2\"><aya index=\"1\" text=\"$tag 2:1\"$juz/></sura></quran>"
        put("quran/$path").writeText(xml)
    }

    /**
     * Paths sit under app-storage.example in the temporary folder, and parent directories are
     * created so nested paths can be written.
     */
    private fun put(path: String) =
        File(storage.root, "app-storage.example/$path").apply { parentFile!!.mkdirs() }

    private fun verses(): List<VerseItem> = runBlocking(Dispatchers.IO) {
        // Reads suras 1 and 2, the only ones in the files, in order, so indices 0..2 are 1:1, 1:2
        // and 2:1.
        KoinContextHandler.get().get<QuranDao>().let { dao -> (1..2).flatMap { dao.getAyasBySura(it) } }
    }

    @Before
    fun startTab() {
        // The property is set before the tab opens, so the app reads its files from this folder.
        System.setProperty("mukmin.storage.dir", storage.root.path)
        putQuranFile("quransimpleenhanced.xml", "ar")
        putQuranFile("transliterations/litequran.xml", "lat")
        putQuranFile("translations/id/id.indonesian.xml", "id")
        putQuranFile("translations/en/en.sahih.xml", "en")
        // hosted as MainActivity hosts it: the fragment in a container of an AppCompatActivity
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = QuranFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waits for the first-run dialog, so every test begins with it showing.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(activity).clearNextStartedActivities() // the permission request
    }

    private fun progress() = fragment.requireView().findViewById<View>(R.id.progressbarQuranFragment)

    @Test
    fun firstRunDownloadsTheFourFilesIntoRoom() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The wait allows up to 20 s and ends only when all three verses carry English text.
        idleUntil(20000) { verses().let { it.size == 3 && it.all { v -> v.verseMeansEn.isNotEmpty() } } }
        // verses()[1] is sura 1, aya 2, and its id is "2" from its place in the whole list.
        val v = verses()[1]
        assertEquals(listOf("2", "ar 1:2", "lat 1:2", "id 1:2", "en 1:2", "2", "1"),
            listOf(v.id, v.verseArab, v.verseRead, v.verseMeansId, v.verseMeansEn, "${v.number}", "${v.suraId}"))
        assertEquals("ar 2:1", verses()[2].verseArab)
        // The file also counts as downloaded under its display name, setting type and language.
        assertTrue(QuranFileManager.isDownloaded("Saheeh International", SettingType.QURAN_TRANSLATION, "English"))
        saveScreenshot(activity, "quran-tab")
    }

    @Test
    fun cancelStopsTheChainMidWay() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // one main-thread task at a time, so the cancel comes before the transliteration copy lands
        val looper = shadowOf(Looper.getMainLooper())
        // The loop has a 10 s deadline, and check throws if the wanted state never appears.
        val end = System.currentTimeMillis() + 10000
        while (!(fragment.currentDownloadFile == "Transliteration" && progress().visibility == View.VISIBLE &&
                QuranFileManager.currentTask != null)) {
            check(System.currentTimeMillis() < end)
            // Running one task at a time lets the loop stop while the transliteration step is
            // current.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        progress().findViewById<Button>(R.id.pbCancel).performClick()
        // currentTask is still the cancelled task, and the three verses from the Arabic file
        // remain.
        idleUntil { QuranFileManager.currentTask!!.isComplete && verses().size == 3 }

        assertTrue(QuranFileManager.currentTask!!.isCanceled)
        assertEquals(View.GONE, progress().visibility)
        assertFalse(QuranFileManager.isDownloaded("Litequran.net", SettingType.QURAN_TRANSLITERATION))
        assertFalse(QuranFileManager.isDownloaded("Kementerian Agama RI", SettingType.QURAN_TRANSLATION, "Bahasa Indonesia"))
        // No transliteration was stored, so every verseRead is empty.
        assertEquals(listOf("", "", ""), verses().map { it.verseRead })
    }

    @Test
    fun aFileCutShortIsNotImportedInPart() {
        // The file breaks off inside an attribute of sura 2's aya, so it is not well-formed XML.
        put("quran/transliterations/litequran.xml").writeText("<quran><sura index=\"1\" name=\"s1\"><aya index=\"1\" text=\"lat 1:1\"/>" +
            "<aya index=\"2\" text=\"lat 1:2\"/></sura><sura index=\"2\" name=\"s2\"><aya index=\"1\" te")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // the files are imported one after another: once the English one is in, the transliteration was read
        idleUntil(20000) { verses().let { it.size == 3 && it.all { v -> v.verseMeansEn.isNotEmpty() } } }
        // Nothing from the cut file is stored, not even the two complete ayas of sura 1.
        assertEquals(listOf("", "", ""), verses().map { it.verseRead })
    }

    @Test
    fun leavingTheTabRightAfterTheLastFileIsReadIsSafe() {
        // The English file is copied into the app's data dir first, so the chain finds it already
        // present.
        File(QuranFileManager.getDataDir("quran/translations/en"), "en.sahih.xml").writeText(File(storage.root,
            "app-storage.example/quran/translations/en/en.sahih.xml").readText())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the Indonesian text is in: the English file, already there, was found and is being read
        idleUntil(20000) { verses().let { it.size == 3 && it.all { v -> v.verseMeansId.isNotEmpty() } } }

        // The removal is synchronous and happens right after the Indonesian step has landed.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) // the delayed hide of the progress runs with the tab gone
    }

    private fun suraList(page: Int): RecyclerView {
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.viewpagerQuranSura)
        // Passing false skips the smooth scroll, so the page changes at once.
        pager.setCurrentItem(page, false)
        lateinit var list: RecyclerView
        idleUntil {
            // The lookup takes fragment 1 + page, with the tab itself first in the activity's
            // list.
            val tab = activity.supportFragmentManager.fragments.getOrNull(1 + page)
            tab?.view?.findViewById<RecyclerView>(R.id.recyclerViewListQuranTab)?.also { list = it } != null
        }
        // Measuring and laying out at a fixed size makes the list bind rows, so view holders exist
        // for its first positions.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1800)
        return list
    }

    @Test
    fun suraListShowsAllSurasOpensOneAndDownloadsItsRecitation() {
        // A zip for sura 1 with a folder entry and two one-byte mp3 entries, placed under the same
        // storage root.
        val zip = put("quran/audio/al_minshawy_murottal/1.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            listOf("1/", "1/001000.mp3", "1/001001.mp3").forEach { out.putNextEntry(ZipEntry(it)); out.write(1) }
        }
        ShadowDialog.getLatestDialog().dismiss()
        val list = suraList(0)
        // The list has 114 rows even though the dialog was dismissed and no Quran file was
        // imported.
        assertEquals(114, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(ListVerseAlquranActivity::class.java.name, open.component!!.className)
        assertEquals("1", open.getStringExtra("INTENT_SURAID_STRING"))

        row.findViewById<View>(R.id.quranListSurahItemIvDownload).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the download, play replaces download on the row; the holder is fetched again for
        // each check.
        idleUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.quranListSurahItemIvPlay)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.quranListSurahItemIvDownload).visibility)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.quranListSurahItemIvPlay).performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals("1", play.getStringExtra("INTENT_SURAID_STRING"))
        assertTrue(play.getBooleanExtra("INTENT_IS_PLAY_AUDIO", false))
    }

    @Test
    fun juzListOpensJuzMode() {
        ShadowDialog.getLatestDialog().dismiss()
        val list = suraList(1)
        // The list has 30 rows, and position 2 opens juz 3.
        assertEquals(30, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertTrue(open.getBooleanExtra("INTENT_FROM_JUZ_BOOLEAN", false))
        assertEquals(3, open.getIntExtra("INTENT_JUZID_INT", 0))
    }

    @Test
    fun toolbarJumpDialogSearchAndSettings() = try {
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // selection fires on layout, as on a device
        ShadowDialog.getLatestDialog().dismiss()
        fragment.requireView().findViewById<View>(R.id.quranToolbarMenuJumpTo).performClick()
        val jump: Dialog = ShadowDialog.getLatestDialog()
        // Position 1 is the second sura, and its limit text ends in that sura's aya count, 286.
        jump.findViewById<AppCompatSpinner>(R.id.spinnerJumpSura).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(jump.findViewById<AppCompatTextView>(R.id.textViewJumpLimit).text.endsWith("286"))
        val aya = jump.findViewById<android.widget.EditText>(R.id.editTextJumpAya)
        // 287 is above the limit, so OK starts nothing; 255 is within it and opens sura 2 focused
        // on aya 255.
        aya.setText("287")
        jump.findViewById<View>(R.id.buttonJumpOk).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        aya.setText("255")
        jump.findViewById<View>(R.id.buttonJumpOk).performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals("2", open.getStringExtra("INTENT_SURAID_STRING"))
        assertEquals(255, open.getIntExtra("INTENT_FOCUSTONUMBER_INT", 0))

        fragment.requireView().findViewById<View>(R.id.quranToolbarMenuSearch).performClick()
        assertEquals(QuranSearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        fragment.requireView().findViewById<View>(R.id.quranToolbarMenuSetting).performClick()
        assertEquals(QuranSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    } finally {
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }
}
