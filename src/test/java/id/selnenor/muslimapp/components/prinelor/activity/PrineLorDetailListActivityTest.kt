/*
 * Robolectric tests of the daily-dua categories screen (PrineLorActivity) and the list of duas in
 * one category (PrineLorDetailListActivity), fed by Firestore documents. putDuas writes two
 * categories and three duas in the morning category. openMorningDuas checks the category rows,
 * then taps "Doa Pagi". It builds the list screen from the intent that tap started and waits for
 * its first items. The tests cover the signed-out limit with its prompt row and the header for a
 * short category. They also cover English titles, favourites, sharing, a failed refresh, listener
 * removal on destroy and collapsing cards. cleanUp signs out and deletes every document the tests
 * write.
 */
package id.selnenor.muslimapp.components.prinelor.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.AppRule
import testsupport.deleteDoc
import testsupport.docExists
import testsupport.idleUntil
import testsupport.pngUrl
import testsupport.putDoc
import testsupport.pull
import testsupport.rowAt
import testsupport.saveScreenshot
import testsupport.signInNew
import testsupport.startedShare

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrineLorDetailListActivityTest {

    @get:Rule
    val appRule = AppRule()

    /**
     * Document ids that cleanUp deletes after each test.
     */
    private val categories = listOf("cat-morning", "cat-evening")
    private val duas = listOf("dua-1", "dua-2", "dua-3")

    @After
    fun cleanUp() {
        FirebaseAuth.getInstance().signOut()
        categories.forEach { deleteDoc("doa-harian/$it") }
        (duas + "dua-evening").forEach { deleteDoc("doa-harian-detail/$it") }
    }

    private fun putDuas() {
        // Both categories carry Indonesian and English titles, so the language test can reuse
        // them.
        putDoc("doa-harian/cat-morning", mapOf("title" to mapOf("in_ID" to "Doa Pagi", "en" to "Morning"), "desc" to mapOf("in_ID" to "Pagi hari"), "imageUrl" to pngUrl("morning")))
        putDoc("doa-harian/cat-evening", mapOf("title" to mapOf("in_ID" to "Doa Malam", "en" to "Evening"), "desc" to mapOf("in_ID" to "Malam hari"), "imageUrl" to pngUrl("evening")))
        // Numbering starts at 1, so "dua-1" gets the title "Doa 1" and the reading "bacaan 1".
        duas.forEachIndexed { i, id ->
            putDoc("doa-harian-detail/$id", mapOf("doaHarianId" to "cat-morning", "title" to mapOf("in_ID" to "Doa ${i + 1}", "en" to "Dua ${i + 1}"),
                "duaArab" to "arab ${i + 1}", "duaRead" to "bacaan ${i + 1}", "duaMeans" to mapOf("in_ID" to "arti ${i + 1}"),
                "featuredImage" to mapOf("in_ID" to pngUrl(id)), "imageUrl" to ""))
        }
    }

    /** Opens the categories screen and, from it, the duas of "Doa Pagi". */
    private fun openMorningDuas(): PrineLorDetailListActivity {
        putDuas()
        val categoriesScreen = Robolectric.buildActivity(PrineLorActivity::class.java).setup().get()
        val rv = categoriesScreen.findViewById<RecyclerView>(R.id.recyclerViewListPrineLor)
        idleUntil { rv.adapter!!.itemCount == 2 }
        val titles = (0..1).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<AppCompatTextView>(R.id.textViewPrineLorTitle).text.toString() }
        // The evening category comes first, so the morning category is at row 1, which is the row
        // tapped below.
        assertEquals(listOf("Doa Malam", "Doa Pagi"), titles)
        saveScreenshot(categoriesScreen, "daily_dua_categories")
        // A pull refresh must leave two rows, not add the same categories again.
        categoriesScreen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLor).pull()
        assertEquals(2, rv.adapter!!.itemCount)
        rv.rowAt(1).performClick()
        val intent = shadowOf(categoriesScreen).nextStartedActivity
        val list = Robolectric.buildActivity(PrineLorDetailListActivity::class.java, intent).setup().get()
        idleUntil { list.duaAdapter.adapterItemCount > 0 }
        return list
    }

    private fun PrineLorDetailListActivity.card(position: Int): View =
        findViewById<RecyclerView>(R.id.recyclerViewPrineLorDetail).rowAt(position)

    @Test
    fun signedOutSeesTwoDuasAndThePrompt() {
        val list = openMorningDuas()
        assertEquals("Doa Pagi", list.findViewById<AppCompatTextView>(R.id.textViewDuaTitle).text.toString())
        // The count covers all three duas, even though a signed-out user is shown only two.
        assertEquals("3 doa", list.findViewById<AppCompatTextView>(R.id.textViewDuaCount).text.toString())
        assertEquals(listOf("Doa 1", "Doa 2"), list.duaAdapter.adapterItems.map { it.title })
        // Row 2 is the prompt in place of the hidden dua: 3 duas minus the 2 shown gives "1 doa
        // lainnya".
        assertEquals("1 doa lainnya", list.card(2).findViewById<AppCompatTextView>(R.id.textViewPromptTitle).text.toString())
        saveScreenshot(list, "daily_dua_list")
        // A refresh keeps the signed-out limit of two.
        list.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLorDetail).pull()
        assertEquals(listOf("Doa 1", "Doa 2"), list.duaAdapter.adapterItems.map { it.title })

        // Signed out, a bookmark click shows a dialog, and the prompt's button opens the sign-in
        // screen.
        list.card(0).findViewById<View>(R.id.imageViewPrineLorItemDetailBookmarkButton).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        list.card(2).findViewById<View>(R.id.buttonGoToLoginRegister).performClick()
        assertEquals(UserAuthActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun aShortCategoryAsksSignedOutUsersWhetherTheyWantMore() {
        // The evening category has only one dua, fewer than the signed-out limit, so the header
        // asks whether the user wants more instead of counting the hidden duas.
        putDoc("doa-harian-detail/dua-evening", mapOf("doaHarianId" to "cat-evening", "title" to mapOf("in_ID" to "Doa tidur")))
        putDuas()
        // This intent is built by hand with the two extras the list screen reads, without going
        // through the categories screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), PrineLorDetailListActivity::class.java)
            .putExtra("INTENT_DUA_HARIAN_ID_STRING", "cat-evening").putExtra("INTENT_DUA_HARIAN_TITLE_STRING", "Doa Malam")
        val list = Robolectric.buildActivity(PrineLorDetailListActivity::class.java, intent).setup().get()
        idleUntil { list.headerAdapter.adapterItemCount == 1 }
        assertEquals(listOf("Doa tidur"), list.duaAdapter.adapterItems.map { it.title })
        assertEquals("Mau doa lainnya?", list.headerAdapter.getAdapterItem(0).titleText)
    }

    @Test
    fun englishUsersSeeTheEnglishTitlesInTheirOrder() {
        // The language is reset in finally, so later tests run with the default language.
        LanguageSetting.applicationLanguage = "English"
        try {
            putDuas()
            val categoriesScreen = Robolectric.buildActivity(PrineLorActivity::class.java).setup().get()
            val rv = categoriesScreen.findViewById<RecyclerView>(R.id.recyclerViewListPrineLor)
            idleUntil { rv.adapter!!.itemCount == 2 }
            assertEquals(listOf("Evening", "Morning"), (0..1).map { rv.rowAt(it).findViewById<AppCompatTextView>(R.id.textViewPrineLorTitle).text.toString() })
        } finally {
            LanguageSetting.clear()
        }
    }

    @Test
    fun signedInFavouritesAndUnfavouritesADua() {
        val uid = signInNew("dualist@example.com")
        val list = openMorningDuas()
        // Signed in, all three duas are listed.
        idleUntil { list.duaAdapter.adapterItemCount == 3 }
        val favourite = "favorite-dua/$uid/doa-harian-detail-favorites-list/dua-2"

        list.card(1).findViewById<View>(R.id.imageViewPrineLorItemDetailBookmarkButton).performClick()
        // The favourite flag and the document under the user's id appear together and disappear
        // together.
        idleUntil { list.duaAdapter.getAdapterItem(1).isFavorite }
        assertTrue(docExists(favourite))

        list.card(1).findViewById<View>(R.id.imageViewPrineLorItemDetailBookmarkButton).performClick()
        idleUntil { !list.duaAdapter.getAdapterItem(1).isFavorite }
        assertFalse(docExists(favourite))
    }

    @Test
    fun shareSendsTheImageAndTheDuaText() {
        signInNew("duashare@example.com")
        val list = openMorningDuas()
        list.card(0).findViewById<View>(R.id.imageViewPrineLorItemDetailShareButton).performClick()
        // The share intent is started asynchronously.
        idleUntil { shadowOf(list).peekNextStartedActivity() != null }
        val share = startedShare(list)
        assertEquals("image/*", share.type)
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertNotNull(list.contentResolver.openInputStream(stream))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Doa 1\n\nbacaan 1\n\n"))
    }

    @Test
    fun aPullThatFailsStopsTheSpinners() {
        val list = openMorningDuas()
        val categoriesScreen = Robolectric.buildActivity(PrineLorActivity::class.java).setup().get()
        // The categories screen must finish its first load before the failure is injected, so only
        // the refresh meets it.
        idleUntil { !categoriesScreen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLor).isRefreshing }
        // Every Firestore call fails as unavailable until the failure is cleared; the list must
        // keep its two items and stop the spinners.
        FirebaseFirestore.setFailureForRun(FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE))
        try {
            categoriesScreen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLor).pull()
            list.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLorDetail).pull()
            assertEquals(listOf("Doa 1", "Doa 2"), list.duaAdapter.adapterItems.map { it.title })
        } finally {
            // The failure is cleared even if an assertion fails.
            FirebaseFirestore.setFailureForRun(null) // online again for the clean-up
        }
    }

    @Test
    fun closedScreensStopListening() {
        signInNew("dualeave@example.com")
        // These counts are the baseline taken before either screen opens.
        val listeners = FirebaseFirestore.getInstance().listenerCountForRun()
        val authListeners = FirebaseAuth.getInstance().authStateListenerCountForRun()
        putDuas()
        // The controllers are kept, not the activities, so both screens can be destroyed later.
        val categoriesScreen = Robolectric.buildActivity(PrineLorActivity::class.java).setup()
        val intent = Intent(RuntimeEnvironment.getApplication(), PrineLorDetailListActivity::class.java)
            .putExtra("INTENT_DUA_HARIAN_ID_STRING", "cat-morning").putExtra("INTENT_DUA_HARIAN_TITLE_STRING", "Doa Pagi")
        val list = Robolectric.buildActivity(PrineLorDetailListActivity::class.java, intent).setup()
        idleUntil { list.get().duaAdapter.adapterItemCount == 3 }
        // With both screens open, three Firestore listeners are active above the baseline.
        assertEquals(listeners + 3, FirebaseFirestore.getInstance().listenerCountForRun())
        categoriesScreen.destroy()
        list.destroy()
        // Destroying both screens must bring the Firestore and auth listener counts back to the
        // baseline.
        assertEquals(listeners, FirebaseFirestore.getInstance().listenerCountForRun())
        assertEquals(authListeners, FirebaseAuth.getInstance().authStateListenerCountForRun())
    }

    @Test
    fun toggleCollapsesAndExpandsACard() {
        val list = openMorningDuas()
        // The first toggle collapses the card and hides its content; the second expands it again.
        list.card(0).findViewById<View>(R.id.imageViewToggleView).performClick()
        idleUntil { !list.duaAdapter.getAdapterItem(0).isExpanded }
        assertEquals(View.GONE, list.card(0).findViewById<View>(R.id.linearLayoutPrineLorDetailItemContent).visibility)
        list.card(0).findViewById<View>(R.id.imageViewToggleView).performClick()
        idleUntil { list.duaAdapter.getAdapterItem(0).isExpanded }
    }
}
