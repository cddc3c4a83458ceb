package app.alquran.listverse

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppRule
import testsupport.frames
import testsupport.openReader
import testsupport.queuedFiles
import testsupport.seedSura
import testsupport.shownPage
import testsupport.storeRecitationZip
import testsupport.verseList

@RunWith(RobolectricTestRunner::class)
class ListVerseFragmentTest {
    @get:Rule
    val appRule = AppRule()

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Opens sura 2 and taps its verse [verse]; returns the page with its verse sheet up. With [docFirst] the
     * `surah_list` document answers before Room's verses: Dispatchers.IO's 64 threads are held while the reader opens.
     */
    private fun tapVerse(verse: Int, docFirst: Boolean = false): ListVerseFragment {
        seedSura(2, 8, 10)
        val release = CountDownLatch(1)
        val held = CountDownLatch(if (docFirst) 64 else 0)
        repeat(held.count.toInt()) { GlobalScope.launch(Dispatchers.IO) { held.countDown(); release.await() } }
        held.await()
        val fragment = openReader("2").shownPage()
        if (docFirst) assertTrue(fragment.verseItems.isEmpty() && fragment.surah.number == 2)
        release.countDown()
        val rv = fragment.verseList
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
        frames { doc.get().result.exists() }
        assertEquals(1L, (doc.get().result.get("verseNum") as Number).toLong())
        assertEquals(2L, (doc.get().result.get("number") as Number).toLong())
        val row = { fragment.verseList.findViewHolderForAdapterPosition(0)!!.itemView }
        frames { row().findViewById<View>(R.id.quranVerseItemIvBookmarked).visibility == View.VISIBLE }

        row().performClick()
        val title = fragment.bottomSheetDialog.findViewById<TextView>(R.id.bottomSheetOptionFavoriteTitle)!!
        assertEquals(fragment.getString(R.string.remove_favorite), title.text.toString())
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionFavorite)!!.performClick()
        frames { !doc.get().result.exists() && row().findViewById<View>(R.id.quranVerseItemIvBookmarked).visibility != View.VISIBLE }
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
        assertTrue(text, text.startsWith("Al-Baqara (2:2)\n\narab2:2\n\nread2:2\n\narti2:2"))
        assertFalse(fragment.bottomSheetDialog.isShowing)
    }

    @Test
    fun sheetPlayDownloadsThenQueuesFromTheTappedVerseOn() {
        storeRecitationZip(2, listOf(0, 1, 2, 9))
        val fragment = tapVerse(2)
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionPlayMurottal)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val done = fragment.getString(R.string.download_berhasil)
        frames { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text == done }
        val activity = fragment.requireActivity() as ListVerseAlquranActivity

        fragment.verseList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        fragment.bottomSheetDialog.findViewById<View>(R.id.bottomSheetOptionPlayMurottal)!!.performClick()
        frames { activity.getPlayer().currentTimeline.windowCount == 2 }
        assertEquals(listOf("002002.mp3", "002009.mp3"), activity.getPlayer().queuedFiles())
    }
}
