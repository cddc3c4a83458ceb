/*
 * Robolectric tests of ListVerseFragment's verse sheet. They cover favouriting to Firestore when
 * signed in and the sign-in prompt when not, marks that follow favourites deleted elsewhere,
 * sharing a verse's text, and downloading then queuing recitations. Most tests seed sura 2 through
 * test helpers and tap a row with tapVerse; the juz test writes Room rows and Firestore documents
 * itself. Some tests block all 64 threads of Dispatchers.IO with latched coroutines to force an
 * order between background work and the UI, and frames or idleUntil then wait for the result.
 */
package app.alquran.listverse

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import app.download.QuranFileManager
import app.quran.dao.QuranDao
import app.quran.data.JuzItem
import app.quran.data.VerseItem
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppRule
import testsupport.frames
import testsupport.idleUntil
import testsupport.openReader
import testsupport.queuedFiles
import testsupport.readerController
import testsupport.seedSura
import testsupport.shownPage
import testsupport.storeRecitationZip
import testsupport.verseList

@RunWith(RobolectricTestRunner::class)
class ListVerseFragmentTest {
    @get:Rule
    val appRule = AppRule()

    /**
     * Signs out after every test, so a test that expects no user, such as the signed-out
     * favourite, starts with none.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Opens sura 2 and taps its verse [verse]; returns the page with its verse sheet up. With [docFirst] the
     * `surah_list` document answers before Room's verses: Dispatchers.IO's 64 threads are held while the reader opens.
     */
    private fun tapVerse(verse: Int, docFirst: Boolean = false): ListVerseFragment {
        // The seed gives the ten rows that frames waits for below; verse 1 of it is the one saved
        // as favourite document 8.
        seedSura(2, 8, 10)
        val release = CountDownLatch(1)
        // With docFirst false the latch starts at zero, so no coroutines launch and await returns
        // at once.
        val held = CountDownLatch(if (docFirst) 64 else 0)
        // Each coroutine counts down and then blocks on release, so once held reaches zero every
        // IO thread is parked.
        repeat(held.count.toInt()) { GlobalScope.launch(Dispatchers.IO) { held.countDown(); release.await() } }
        held.await()
        val fragment = openReader("2").shownPage()
        // While IO is held, the page already knows it shows sura 2 but has no verses, so the sura
        // arrived before the verses.
        if (docFirst) assertTrue(fragment.verseItems.isEmpty() && fragment.surah.number == 2)
        release.countDown()
        val rv = fragment.verseList
        // Waits until all ten rows are bound and the tapped row, at adapter position verse - 1,
        // has a view holder.
        frames { rv.adapter?.itemCount == 10 && rv.findViewHolderForAdapterPosition(verse - 1) != null }
        rv.findViewHolderForAdapterPosition(verse - 1)!!.itemView.performClick()
        frames { fragment.bottomSheetDialog.isShowing }
        return fragment
    }

    @Test
    fun favouriteSignedInIsStoredAndMarkedThenRemoved() {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("fav-reader@example.com", "secret1")
        frames { auth.currentUser != null }
        val fragment = tapVerse(1, docFirst = true)
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionFavorite)!!.performClick()
        val doc = FirebaseFirestore.getInstance().collection("favorite-verse").document(auth.currentUser!!.uid)
            .collection("favorite-verse-detail").document("8")
        // Verse 1 is saved as document 8 under the user's uid, holding verseNum 1 and sura number
        // 2.
        frames { doc.get().result.exists() }
        assertEquals(1L, (doc.get().result.get("verseNum") as Number).toLong())
        assertEquals(2L, (doc.get().result.get("number") as Number).toLong())
        // A function rather than a value, so the row is looked up again after each rebind of the
        // list.
        val row = { fragment.verseList.findViewHolderForAdapterPosition(0)!!.itemView }
        frames { row().findViewById<View>(R.id.quranVerseItemIvBookmarked).visibility == View.VISIBLE }

        row().performClick()
        val title = fragment.bottomSheetDialog.findViewById<TextView>(R.id.bottomSheetOptionFavoriteTitle)!!
        assertEquals(fragment.getString(R.string.remove_favorite), title.text.toString())
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionFavorite)!!.performClick()
        frames { !doc.get().result.exists() && row().findViewById<View>(R.id.quranVerseItemIvBookmarked).visibility != View.VISIBLE }
    }

    @Test
    fun juzFavouriteRemovedElsewhereIsNoLongerMarked() {
        // Runs the DAO writes on an IO thread and blocks until they finish, so the rows exist
        // before the activity starts.
        runBlocking(Dispatchers.IO) {
            val dao = KoinContextHandler.get().get<QuranDao>()
            // Five verses of sura 113, with ids 6226 to 6230 for verse numbers 1 to 5; each id is
            // also filed under juz 30, which the intent below opens.
            dao.saveAyas((1..5).map { VerseItem("${6225 + it}", "arab113:$it", "", "arti113:$it", "", it, 113) })
            dao.saveSuras((6226..6230).map { JuzItem(30, "$it") })
        }
        FirebaseFirestore.getInstance().collection("surah_list").document("113").set(mapOf("number" to 113), SetOptions.merge())
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("fav-juz@example.com", "secret1")
        frames { auth.currentUser != null }
        val favourites = FirebaseFirestore.getInstance().collection("favorite-verse").document(auth.currentUser!!.uid)
            .collection("favorite-verse-detail")
        // Verses 1 and 2 are stored as favourites under their verse ids, 6226 and 6227, with sura
        // number 113.
        for (verse in 1..2) favourites.document("${6225 + verse}").set(mapOf("number" to 113, "verseNum" to verse), SetOptions.merge())
        val intent = Intent(RuntimeEnvironment.getApplication(), ListVerseAlquranActivity::class.java)
            .putExtra("INTENT_FROM_JUZ_BOOLEAN", true).putExtra("INTENT_JUZID_INT", 30)
        val activity = Robolectric.buildActivity(ListVerseAlquranActivity::class.java, intent).setup().get()
        val page = activity.juzAdapter.fragments[activity.findViewById<ViewPager2>(R.id.quranListSurahViewPager).currentItem]
        val marked = { page.verseItems.filter { it.isFavorite }.map { it.verseId } }
        // Once Firestore answers, the page marks exactly those two verses.
        frames { marked() == listOf("6226", "6227") }

        favourites.document("6226").delete() // on another device
        // Only the Firestore document is deleted and the page is left alone, so 6226 losing its
        // mark shows the page follows the collection while it is open.
        frames { marked() == listOf("6227") }
    }

    @Test
    fun recitationDownloadEndingAfterTheReaderClosedIsKept() {
        storeRecitationZip(2, listOf(1))
        seedSura(2, 8, 10)
        val reader = readerController("2")
        val fragment = reader.get().shownPage()
        val rv = fragment.verseList
        frames { rv.adapter?.itemCount == 10 && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        frames { fragment.bottomSheetDialog.isShowing }
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionPlayMurottal)!!.performClick()
        // Dispatchers.IO's 64 threads are held, so the download starts only once the reader is paused
        val release = CountDownLatch(1)
        val held = CountDownLatch(64)
        repeat(64) { GlobalScope.launch(Dispatchers.IO) { held.countDown(); release.await() } }
        val before = try {
            // check fails with its message when the 64 holders cannot all start within ten
            // seconds, which happens if other work still occupies an IO thread.
            check(held.await(10, TimeUnit.SECONDS)) { "Dispatchers.IO is busy" }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            reader.pause()
            // before is whatever currentTask holds while the download is blocked, null if none has
            // been set yet; the loop below waits for that to change.
            QuranFileManager.currentTask
        } finally {
            release.countDown() // never leave the threads held for the tests that follow
        }
        val end = System.currentTimeMillis() + 5000
        // Polls every 5 ms and fails after 5000 ms, until currentTask is no longer the very object
        // captured in before.
        while (QuranFileManager.currentTask === before) { check(System.currentTimeMillis() < end); Thread.sleep(5) }
        // Only then is the reader stopped and destroyed; the download must still finish and leave
        // sura 2's recitation counted as downloaded.
        reader.stop().destroy()

        idleUntil { QuranFileManager.currentTask == null }
        assertTrue(QuranFileManager.isDownloaded("2", SettingType.QURAN_RECITATION_SOURCE))
    }

    @Test
    fun favouriteSignedOutShowsTheLoginDialogLeadingToSignIn() {
        val fragment = tapVerse(2)
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionFavorite)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        frames { !dialog.isShowing }
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(UserAuthActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun shareSendsTheVerseText() {
        val fragment = tapVerse(2)
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionShare)!!.performClick()
        val chooser = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text begins with the sura name and verse reference, then the seeded strings
        // for 2:2, separated by blank lines.
        assertTrue(text, text.startsWith("Al-Baqara (2:2)\n\narab2:2\n\nread2:2\n\narti2:2"))
        // Sharing also closes the sheet.
        assertFalse(fragment.bottomSheetDialog.isShowing)
    }

    @Test
    fun sheetPlayDownloadsThenQueuesFromTheTappedVerseOn() {
        storeRecitationZip(2, listOf(0, 1, 2, 9))
        val fragment = tapVerse(2)
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionPlayMurottal)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val done = fragment.getString(R.string.download_berhasil)
        // The end is detected when the newest dialog's message text becomes download_berhasil; ?.
        // covers a dialog that has no message view.
        frames { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text == done }
        val activity = fragment.requireActivity() as ListVerseAlquranActivity

        // Verse 2, at adapter position 1, is tapped again; with the recitation now stored, Play
        // fills the queue without another dialog being confirmed.
        fragment.verseList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionPlayMurottal)!!.performClick()
        frames { activity.getPlayer().currentTimeline.windowCount == 2 }
        // The queue starts at the tapped verse and holds two files, 002002.mp3 then 002009.mp3.
        assertEquals(listOf("002002.mp3", "002009.mp3"), activity.getPlayer().queuedFiles())
    }
}
