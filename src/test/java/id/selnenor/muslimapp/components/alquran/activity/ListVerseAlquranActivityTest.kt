/*
 * Drives the Quran reader ListVerseAlquranActivity through sura and juz modes, the jump dialog,
 * recitation download and playback, Quran settings and recreation. Verses are seeded into Room by
 * testsupport helpers, and recitation files are written under the storage folder. Each test opens
 * the reader and waits with frames until the shown page's verse list holds the seeded count. It
 * then acts through the real views, dialogs and the activity's player. Native graphics mode allows
 * screenshots of the sura and juz screens.
 */
package id.selnenor.muslimapp.components.alquran.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.alquran.listverse.ListVerseFragment
import app.download.QuranFileManager
import app.quran.dao.QuranDao
import app.quran.data.JuzItem
import app.quran.data.VerseItem
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.AppRule
import testsupport.firstShown
import testsupport.frames
import testsupport.openReader
import testsupport.queuedFiles
import testsupport.readerController
import testsupport.saveScreenshot
import testsupport.seedSura
import testsupport.shownPage
import testsupport.storeRecitationZip
import testsupport.verseList

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListVerseAlquranActivityTest {
    @get:Rule
    val appRule = AppRule()

    @Test
    fun suraOpensAtTheAskedVerseWithTextAndTranslation() {
        // Seeds sura 2 with forty verses, the count the adapter is expected to reach below.
        seedSura(2, 8, 40)
        val activity = openReader("2", 30)
        val fragment = activity.shownPage()
        assertEquals("2", fragment.suraId)
        val pager = activity.findViewById<ViewPager2>(R.id.quranListSurahViewPager)
        // Sura mode has one pager page per sura, 114 in all, and the tab names the sura with its
        // number.
        assertEquals(114, pager.adapter!!.itemCount)
        assertEquals("2. Al-Baqara", activity.findViewById<TabLayout>(R.id.quranListSurahTab).getTabAt(pager.currentItem)!!.text)
        val rv = fragment.verseList
        // Asking for verse 30 must put adapter position 29 first on screen, because positions
        // count from zero.
        frames { rv.adapter?.itemCount == 40 && rv.firstShown == 29 }
        saveScreenshot(activity, "quran_reader_sura")
        val view = fragment.requireView()
        assertEquals("Al-Baqara — \"The Cow\"", view.findViewById<TextView>(R.id.quranListAyatTvSuraInfo).text.toString())
        // Sura 2 shows the bismillah header; the Al-Fatiha test below expects it to be hidden.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.quranListAyatTvBismillah).visibility)
        val row = rv.findViewHolderForAdapterPosition(29)!!.itemView
        assertEquals("arab2:30", row.findViewById<TextView>(R.id.quranVerseItemTvAyatArabic).text.toString())
        assertEquals("arti2:30", row.findViewById<TextView>(R.id.quranVerseItemTvTranslation).text.toString())
    }

    @Test
    fun jumpLandsOnTheVerseEachTime() {
        seedSura(2, 8, 40)
        val activity = openReader("2")
        val rv = activity.shownPage().verseList
        frames { rv.adapter?.itemCount == 40 }
        // Jumps forward, back and forward again through the same dialog; each time, verse n must
        // land as the first shown position, n - 1.
        for (verse in listOf(25, 8, 33)) {
            activity.findViewById<View>(R.id.quranListSurahToolbarMenuJumpTo).performClick()
            val dialog = activity.jumpDialog
            assertTrue(dialog.isShowing)
            dialog.findViewById<EditText>(R.id.editTextJumpAya).setText(verse.toString())
            dialog.findViewById<View>(R.id.buttonJumpOk).performClick()
            frames { rv.firstShown == verse - 1 }
        }
    }

    @Test
    fun juzModeShowsTheSurasOfThatJuz() {
        val dao = KoinContextHandler.get().get<QuranDao>()
        runBlocking(Dispatchers.IO) {
            // Sura 113 gets ids 6226 to 6230 for verses 1 to 5, and sura 114 gets ids 6231 to 6236
            // for verses 1 to 6; verse 2:1 has id 8.
            dao.saveAyas((1..5).map { VerseItem("${6225 + it}", "arab113:$it", "", "arti113:$it", "", it, 113) } +
                (1..6).map { VerseItem("${6230 + it}", "arab114:$it", "", "arti114:$it", "", it, 114) } +
                VerseItem("8", "arab2:1", "", "arti2:1", "", 1, 2))
            // Juz 30 is mapped to exactly the eleven ids of suras 113 and 114, while id 8 goes to
            // juz 1, so verse 2:1 must stay out of the juz 30 page.
            dao.saveSuras((6226..6236).map { JuzItem(30, "$it") } + JuzItem(1, "8"))
        }
        for (sura in listOf(113, 114)) {
            // Both suras get a surah_list document with their number, merged so that any other
            // fields stay.
            FirebaseFirestore.getInstance().collection("surah_list").document("$sura").set(mapOf("number" to sura), SetOptions.merge())
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ListVerseAlquranActivity::class.java)
            .putExtra("INTENT_FROM_JUZ_BOOLEAN", true).putExtra("INTENT_JUZID_INT", 30)
        val activity = Robolectric.buildActivity(ListVerseAlquranActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.quranListSurahViewPager)
        // Juz mode has one page per juz, 30 pages in all.
        assertEquals(30, pager.adapter!!.itemCount)
        val fragment = activity.juzAdapter.fragments[pager.currentItem]
        assertEquals(30, fragment.juzNumber)
        // Eleven verses plus one header row per sura give 5 + 6 + 2 = 13 items.
        frames { fragment.verseItems.size == 13 }
        saveScreenshot(activity, "quran_reader_juz")
        // Header rows carry number 0 and come before each sura's verses, in sura order.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 6), fragment.verseItems.map { it.number })
        // Unlike the sura-mode info line, the juz header joins the name and its meaning with no
        // spaces around the dash.
        assertEquals("Al-Falaq—\"The Dawn\"", fragment.verseItems[0].infoSura1)
        assertEquals(listOf(113, 114), fragment.verseItems.filter { it.number == 0 }.map { it.suraId })
        assertEquals("Juz 30", activity.findViewById<TabLayout>(R.id.quranListSurahTab).getTabAt(pager.currentItem)!!.text)
    }

    @Test
    fun recitationDownloadThenPlayQueuesTheSuraFollowsItAndStopStops() {
        // The stored archive holds verses 0, 1 and 25 of sura 2, which become the three queued
        // files below.
        storeRecitationZip(2, listOf(0, 1, 25))
        seedSura(2, 8, 40)
        val activity = openReader("2")
        val rv = activity.shownPage().verseList
        frames { rv.adapter?.itemCount == 40 }
        val download = activity.findViewById<View>(R.id.quranListSurahToolbarMenuDownload)
        val audio = activity.findViewById<View>(R.id.quranListSurahToolbarMenuAudio)
        assertEquals(View.VISIBLE, download.visibility)
        download.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ask.findViewById<TextView>(android.R.id.message)!!.text.contains("Al-Baqara"))
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        frames { audio.visibility == View.VISIBLE }
        // After a successful download, the download icon turns INVISIBLE rather than GONE, while
        // the audio icon appears.
        assertEquals(View.INVISIBLE, download.visibility)

        audio.performClick()
        val player = activity.getPlayer()
        frames { player.currentTimeline.windowCount == 3 }
        assertEquals(listOf("002000.mp3", "002001.mp3", "002025.mp3"), player.queuedFiles())
        assertTrue(player.playWhenReady)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.quranListAyatPlayerContainer).visibility)
        // Seeking to the third item plays 002025.mp3, verse 25, so the list must scroll until
        // adapter position 24 is shown.
        player.seekTo(2, 0)
        frames { rv.findViewHolderForAdapterPosition(24)?.itemView?.isShown == true }

        activity.findViewById<View>(R.id.exoButtonStop).performClick()
        // Stop must pause the player, release it to STATE_IDLE and hide the player bar.
        assertFalse(player.playWhenReady)
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.quranListAyatPlayerContainer).visibility)
    }

    @Test
    fun pageFollowsQuranSettingAndHasNoBismillahForAlFatiha() {
        // English as the Quran language makes the row show the mean text, and the transliteration
        // setting makes the read line visible.
        QuranSetting.quranLanguage = "English"
        QuranSetting.quranShowTransliteration = true
        seedSura(1, 1, 7)
        val fragment = openReader("1").shownPage()
        val rv = fragment.verseList
        frames { rv.adapter?.itemCount == 7 && rv.childCount > 0 }
        // Al-Fatiha has no bismillah header row, unlike sura 2.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.quranListAyatTvBismillah).visibility)
        val row = rv.getChildAt(0)
        assertEquals("mean1:1", row.findViewById<TextView>(R.id.quranVerseItemTvTranslation).text.toString())
        val read = row.findViewById<TextView>(R.id.quranVerseItemTvTransliteration)
        assertEquals(View.VISIBLE to "read1:1", read.visibility to read.text.toString())
    }

    @Test
    fun failedRecitationDownloadSaysSoAndKeepsTheDownloadIcon() {
        // The stored archive is for sura 3 while the reader asks for sura 2, so the download
        // fails.
        storeRecitationZip(3, listOf(1))
        seedSura(2, 8, 3)
        val activity = openReader("2")
        frames { activity.shownPage().verseList.adapter?.itemCount == 3 }
        activity.findViewById<View>(R.id.quranListSurahToolbarMenuDownload).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val failed = activity.getString(R.string.download_gagal)
        frames { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text == failed }
        // After the failure, the download icon stays visible and the page's progress bar is hidden
        // again.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.quranListSurahToolbarMenuDownload).visibility)
        assertEquals(View.GONE, activity.shownPage().requireView().findViewById<View>(R.id.quranListAyatProgress).visibility)
    }

    @Test
    fun rotatedReaderShowsItsSuraAgainAndReportsAFailedDownload() {
        storeRecitationZip(3, listOf(1))
        seedSura(2, 8, 3)
        val reader = readerController("2")
        frames { reader.get().shownPage().verseList.adapter?.itemCount == 3 }
        // Recreation replaces the activity and its fragments, so the page is looked up again by
        // sura id in the new fragment manager.
        val activity = reader.recreate().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ListVerseFragment>().first { it.suraId == "2" }
        // The page found may not have its view yet, so the condition stays false until the view
        // exists.
        frames { page.view?.let { page.verseList.adapter?.itemCount } == 3 }
        assertEquals("Al-Baqara — \"The Cow\"", page.requireView().findViewById<TextView>(R.id.quranListAyatTvSuraInfo).text.toString())

        activity.findViewById<View>(R.id.quranListSurahToolbarMenuDownload).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val failed = activity.getString(R.string.download_gagal)
        // The failure dialog must appear on the recreated activity, not on the one that was
        // destroyed.
        frames { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text == failed }
    }

    @Test
    fun playingAgainFollowsOnlyTheNewQueue() {
        val dir = QuranFileManager.getDataDir("quran/audio/al_minshawy_murottal/2")!!
        // Four files are written straight to disk, verses 0, 1, 2 and 9 of sura 2, with no
        // download step.
        listOf("002000.mp3", "002001.mp3", "002002.mp3", "002009.mp3").forEach { File(dir, it).writeText("x") }
        seedSura(2, 8, 10)
        val activity = openReader("2")
        val fragment = activity.shownPage()
        val rv = fragment.verseList
        frames { rv.adapter?.itemCount == 10 && rv.findViewHolderForAdapterPosition(1) != null }
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        frames { fragment.bottomSheetDialog.isShowing }
        // Playing from verse 2's row menu queues only the files from that verse on, 002002 and
        // 002009.
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionPlayMurottal)!!.performClick()
        val player = activity.getPlayer()
        frames { player.currentTimeline.windowCount == 2 } // verses 2 and 9
        activity.findViewById<View>(R.id.quranListSurahToolbarMenuAudio).performClick()
        frames { player.currentTimeline.windowCount == 4 } // the whole sura

        val scrolls = mutableListOf<Int>()
        // Swaps in a layout manager that records each scrollToPosition call, installed only after
        // both queues exist.
        rv.layoutManager = object : LinearLayoutManager(activity) {
            override fun scrollToPosition(position: Int) { scrolls += position; super.scrollToPosition(position) }
        }
        // In the new four-file queue, index 1 is 002001.mp3, verse 1, position 0; the old two-file
        // queue would map index 1 to verse 9, position 8, so a single 0 shows that the old queue
        // no longer scrolls the list.
        player.seekTo(1, 0)
        assertEquals(listOf(0), scrolls) // verse 1 only
    }

    @Test
    fun openedToPlayADownloadedSuraQueuesItRightAway() {
        val dir = QuranFileManager.getDataDir("quran/audio/al_minshawy_murottal/2")!!
        // The files are written out of order next to a non-mp3 file; only the two mp3 files are
        // expected in the queue, sorted by name.
        listOf("002001.mp3", "002000.mp3", "notes.txt").forEach { File(dir, it).writeText("x") }
        seedSura(2, 8, 3)
        // Opened with play set, the reader queues and starts the downloaded sura without the audio
        // button being pressed.
        val activity = openReader("2", play = true)
        val player = activity.getPlayer()
        frames { player.currentTimeline.windowCount == 2 }
        assertEquals(listOf("002000.mp3", "002001.mp3"), player.queuedFiles())
        assertTrue(player.playWhenReady)
    }
}
