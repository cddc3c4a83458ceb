/*
 * Robolectric tests of the screen for a single daily dua, fed by Firestore documents written with
 * putDoc. One test checks the texts and the loaded image, then the share intent with its image
 * stream and text, the hidden ad view and the back button. The others check the bookmark: signed
 * in, it creates and deletes a favourite document under the user's id; signed out, it shows a
 * login dialog. cleanUp signs out and deletes both documents, so each test starts from the same
 * data.
 */
package id.selnenor.muslimapp.components.prinelor.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.auth.FirebaseAuth
import id.mukmin.muslimapp.R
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
import testsupport.saveScreenshot
import testsupport.signInNew
import testsupport.startedShare

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrineLorDetailActivityTest {

    @get:Rule
    val appRule = AppRule()

    @After
    fun cleanUp() {
        FirebaseAuth.getInstance().signOut()
        deleteDoc("doa-harian/cat-travel")
        deleteDoc("doa-harian-detail/dua-travel")
    }

    private fun open(): PrineLorDetailActivity {
        // The detail document points to its category through "doaHarianId"; localised fields are
        // maps keyed by "in_ID".
        putDoc("doa-harian/cat-travel", mapOf("title" to mapOf("in_ID" to "Doa Safar")))
        putDoc("doa-harian-detail/dua-travel", mapOf("doaHarianId" to "cat-travel", "title" to mapOf("in_ID" to "Naik kendaraan"),
            "duaArab" to "subhaanal ladzii", "duaRead" to "Subhanalladzi sakhkhara lana", "duaMeans" to mapOf("in_ID" to "Maha Suci"),
            "featuredImage" to mapOf("in_ID" to pngUrl("travel")), "imageUrl" to ""))
        val intent = PrineLorDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "dua-travel")
        val activity = Robolectric.buildActivity(PrineLorDetailActivity::class.java, intent).setup().get()
        // bookmarkManager being set is the sign that the screen has finished loading.
        idleUntil { activity.bookmarkManager != null }
        return activity
    }

    @Test
    fun showsTheDuaAndSharesItsImageAndText() {
        val activity = open()
        assertEquals("Naik kendaraan", activity.findViewById<AppCompatTextView>(R.id.duaDetailTvTitle).text.toString())
        assertEquals("Subhanalladzi sakhkhara lana", activity.findViewById<AppCompatTextView>(R.id.duaDetailTvRead).text.toString())
        assertEquals("Maha Suci", activity.findViewById<AppCompatTextView>(R.id.duaDetailTvMeans).text.toString())
        // The image loads asynchronously; the screenshot waits for it.
        idleUntil { activity.findViewById<AppCompatImageView>(R.id.duaDetailIvDuas).drawable != null }
        saveScreenshot(activity, "daily_dua_detail")

        activity.findViewById<AppCompatImageView>(R.id.duaDetailIvShare).performClick()
        val share = startedShare(activity)
        assertEquals("image/*", share.type)
        // Opening the stream proves the shared Uri resolves to real content.
        assertNotNull(activity.contentResolver.openInputStream(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!))
        // The shared text starts with the title, a blank line, then the reading, followed by
        // another blank line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Naik kendaraan\n\nSubhanalladzi sakhkhara lana\n\n"))

        assertEquals(View.GONE, activity.findViewById<View>(R.id.duaDetailAdView).visibility)
        activity.findViewById<View>(R.id.duaDetailIvBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bookmarkAddsAndRemovesTheFavourite() {
        val uid = signInNew("duadetail@example.com")
        val activity = open()
        val favourite = "favorite-dua/$uid/doa-harian-detail-favorites-list/dua-travel"
        val bookmark = activity.findViewById<AppCompatImageView>(R.id.duaDetailIvBookmark)
        bookmark.performClick()
        // Adding waits until the flag is set. The removal below is checked right after the click,
        // so both the flag and the document must be gone without any idling.
        idleUntil { activity.isFavourite }
        assertTrue(docExists(favourite))

        bookmark.performClick()
        assertFalse(activity.isFavourite)
        assertFalse(docExists(favourite))
    }

    @Test
    fun aSavedFavouriteShowsAsBookmarkedAndSignedOutGetsTheLoginDialog() {
        val uid = signInNew("duadetail2@example.com")
        putDoc("favorite-dua/$uid/doa-harian-detail-favorites-list/dua-travel", mapOf("doaHarianId" to "cat-travel"))
        // A favourite document stored before the screen opens must show as bookmarked once loading
        // finishes.
        assertTrue(open().also { idleUntil { it.isFavourite } }.isFavourite)

        FirebaseAuth.getInstance().signOut()
        val activity = open()
        activity.findViewById<AppCompatImageView>(R.id.duaDetailIvBookmark).performClick()
        // Once the user is signed out, the same bookmark click shows a dialog instead of saving
        // anything.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
