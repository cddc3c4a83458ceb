/*
 * Exercises the inspiration list and detail screens under Robolectric against documents written
 * into the "daily-inspiration" collection. Each test seeds documents with put, builds an activity,
 * waits until the adapter or an image has filled, and then asserts on the adapter's items, the
 * started intent or the share intent. removeDocuments deletes all three ids after each test, so
 * seeded data does not carry into the next one. The last test reads a listener count before the
 * list activity exists and compares it with the count after the activity is destroyed.
 */
package id.selnenor.muslimapp.components.inspiration.activity

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.inspiration.InspirationItem
import com.google.firebase.firestore.FirebaseFirestore
import id.mukmin.muslimapp.R
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.AppRule
import testsupport.deleteDoc
import testsupport.idleUntil
import testsupport.pngUrl
import testsupport.putDoc
import testsupport.pull
import testsupport.rowAt
import testsupport.saveScreenshot
import testsupport.startedShare

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InspirationActivityTest {

    @get:Rule
    val appRule = AppRule()

    /**
     * The ids in ascending order; the first test seeds them in reverse and still expects this
     * order back.
     */
    private val ids = listOf("insp-a", "insp-b", "insp-c")

    /**
     * Each document has a title equal to its id and an image map whose "in_ID" and "en" URLs
     * differ only by a "?en" suffix, so the two locales point at distinct URLs for the same
     * picture.
     */
    private fun put(id: String) {
        val url = pngUrl(id)
        putDoc("daily-inspiration/$id", mapOf("title" to id, "image" to mapOf("in_ID" to url, "en" to "$url?en")))
    }

    /**
     * Runs after every test and deletes all three ids, even when a test seeded only one.
     */
    @After
    fun removeDocuments() = ids.forEach { deleteDoc("daily-inspiration/$it") }

    @Test
    fun listShowsTheInspirationsInOrderAndOpensOne() {
        // Writing insp-c, insp-b, then insp-a makes the expected order differ from the order of
        // the writes.
        ids.reversed().forEach(::put)
        val list = Robolectric.buildActivity(InspirationListActivity::class.java).setup().get()
        idleUntil { list.adapter.adapterItemCount == 3 }
        assertEquals(ids, list.adapter.adapterItems.map(InspirationItem::id))
        val rv = list.findViewById<RecyclerView>(R.id.recyclerViewListInspiration)
        // Position 2 is the last row; the screenshot waits until that row's image has a drawable.
        idleUntil { rv.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<AppCompatImageView>(R.id.imageViewInspirationItem)?.drawable != null }
        saveScreenshot(list, "inspiration_list")
        // After a pull-to-refresh the list must hold the same three ids in the same order, with
        // nothing duplicated by the reload.
        list.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListInspiration).pull()
        assertEquals(ids, list.adapter.adapterItems.map(InspirationItem::id))
        // Row 1 is insp-b, which is why the started intent must carry "insp-b" under
        // INTENT_DOC_ID.
        rv.rowAt(1).performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(InspirationDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("insp-b", intent.getStringExtra("INTENT_DOC_ID"))
    }

    @Test
    fun detailShowsTheImageAndSharesItWithTheText() {
        put("insp-a")
        // The intent comes from the detail screen's own createIntent, so the test uses whatever
        // extra that factory writes.
        val intent = InspirationDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "insp-a")
        val detail = Robolectric.buildActivity(InspirationDetailActivity::class.java, intent).setup().get()
        val image = detail.findViewById<AppCompatImageView>(R.id.imageViewInspirationDetail)
        idleUntil { image.drawable != null }
        saveScreenshot(detail, "inspiration_detail")
        detail.findViewById<AppCompatImageView>(R.id.imageViewInspirationItemDetailShareButton).performClick()
        val share = startedShare(detail)
        // EXTRA_STREAM must be a content URI that the activity's own resolver can open, so the
        // image is shared as a readable stream rather than as the remote URL.
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertNotNull(detail.contentResolver.openInputStream(stream))
        // Only the start of the share text is checked: it must begin with the download_mukmin
        // string.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(detail.getString(R.string.download_mukmin)))
    }

    @Test
    fun aClosedListStopsListening() {
        // Read before the activity is built, so the comparison after destroy covers only what the
        // list itself registered.
        val listeners = FirebaseFirestore.getInstance().listenerCountForRun()
        put("insp-a")
        val list = Robolectric.buildActivity(InspirationListActivity::class.java).setup()
        // Waiting for the single item means the list's query has delivered before the activity is
        // destroyed.
        idleUntil { list.get().adapter.adapterItemCount == 1 }
        list.destroy()
        assertEquals(listeners, FirebaseFirestore.getInstance().listenerCountForRun())
    }
}
