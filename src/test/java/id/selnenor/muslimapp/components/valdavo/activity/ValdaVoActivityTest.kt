/*
 * Robolectric tests of the prayer-guide list and detail screens against Firestore and Auth data
 * written by putGuides. openSecondGuide waits for the list, refreshes it, taps the second guide
 * and builds the detail screen from the intent the list started. The tests check how many steps a
 * signed-out or a signed-in user sees, that a failed refresh still stops the spinners, and that
 * destroying both screens removes their listeners. cleanUp signs out and deletes the guide and
 * step documents after each test.
 */
package id.selnenor.muslimapp.components.valdavo.activity

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.valdavo.list.ValdaVoDetailItem
import com.google.android.gms.ads.AdView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
import testsupport.signInNew

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ValdaVoActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val guides = listOf("guide-1", "guide-2")
    /**
     * Step ids run opposite to their "order" field (step-d is order 1), so the expected "Langkah
     * 1..4" sequence only holds if the screen sorts by order.
     */
    private val steps = listOf("step-d", "step-c", "step-b", "step-a") // ids against the step order

    @After
    fun cleanUp() {
        // Signing out keeps a user signed in by signingInShowsEveryStep from carrying into the
        // next test.
        FirebaseAuth.getInstance().signOut()
        guides.forEach { deleteDoc("panduan-sholat/$it") }
        steps.forEach { deleteDoc("panduan-sholat-detail/$it") }
    }

    /**
     * Guide i is titled "Sholat i+1" with subtitle "i+2 rakaat", so guide-2 gives "Sholat 2" and
     * "3 rakaat", as the detail test asserts; both guides claim 4 steps.
     */
    private fun putGuides() {
        guides.forEachIndexed { i, id ->
            putDoc("panduan-sholat/$id", mapOf("title" to mapOf("in_ID" to "Sholat ${i + 1}", "en" to "Prayer ${i + 1}"),
                "subtitle" to "${i + 2} rakaat", "imageUrl" to pngUrl(id), "stepCount" to 4))
        }
        // All four steps belong to guide-2, and only the first has an image. The bold markup in
        // desc is expected to be rendered, so row 0 reads "Niat 1".
        steps.forEachIndexed { i, id ->
            putDoc("panduan-sholat-detail/$id", mapOf("panduanSholatId" to "guide-2", "order" to i + 1,
                "title" to mapOf("in_ID" to "Langkah ${i + 1}"), "desc" to mapOf("in_ID" to "**Niat** ${i + 1}"),
                "imageUrl" to if (i == 0) pngUrl(id) else ""))
        }
        // This step belongs to guide-1, so guide-2's detail must leave it out.
        putDoc("panduan-sholat-detail/step-other", mapOf("panduanSholatId" to "guide-1", "order" to 1))
    }

    private fun openSecondGuide(): ValdaVoDetailActivity {
        putGuides()
        val list = Robolectric.buildActivity(ValdaVoActivity::class.java).setup().get()
        idleUntil { list.adapter.adapterItemCount == 2 }
        assertEquals(listOf("Sholat 1", "Sholat 2"), list.adapter.adapterItems.map { it.title })
        saveScreenshot(list, "sholat_guide_list")
        // After the pull the list still holds 2 guides, so a refresh replaces the items instead of
        // adding them again.
        list.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshValdaVo).pull()
        assertEquals(2, list.adapter.adapterItemCount)
        // Row 1 is guide-2, the guide that holds the four steps.
        list.findViewById<RecyclerView>(R.id.recyclerViewListValdaVo).rowAt(1).performClick()
        val intent = shadowOf(list).nextStartedActivity
        return Robolectric.buildActivity(ValdaVoDetailActivity::class.java, intent).setup().get()
    }

    private fun ValdaVoDetailActivity.shownSteps() = detailAdapter.adapterItems.map(ValdaVoDetailItem::title)

    @Test
    fun signedOutSeesTwoStepsAndTheLoginPrompt() {
        val detail = openSecondGuide()
        idleUntil { detail.detailAdapter.adapterItemCount > 0 }
        assertEquals("Sholat 2", detail.findViewById<AppCompatTextView>(R.id.textViewTitle).text.toString())
        assertEquals("3 rakaat", detail.findViewById<AppCompatTextView>(R.id.textViewSubtitleValdaVoDetail).text.toString())
        assertEquals(listOf("Langkah 1", "Langkah 2"), detail.shownSteps())
        val rv = detail.findViewById<RecyclerView>(R.id.recyclerViewValdaVoDetail)
        val first = rv.rowAt(0)
        assertEquals("Niat 1", first.findViewById<AppCompatTextView>(R.id.textViewValdaVoDetailDescription).text.toString())
        // Position 2 is the row right after the two shown steps, where the login prompt is
        // expected.
        val prompt = rv.rowAt(2)
        assertEquals("2 langkah selanjutnya", prompt.findViewById<AppCompatTextView>(R.id.textViewPromptTitle).text.toString())
        assertEquals(View.GONE, detail.findViewById<AdView>(R.id.adView).visibility)
        saveScreenshot(detail, "sholat_guide_detail")
        prompt.findViewById<View>(R.id.buttonGoToLoginRegister).performClick()
        assertEquals(UserAuthActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun signingInShowsEveryStep() {
        val detail = openSecondGuide()
        idleUntil { detail.detailAdapter.adapterItemCount == 2 }
        // The sign-in happens while the detail screen is open, so the wait for 4 steps shows that
        // the screen reacts to the auth change without being reopened.
        signInNew("guide@example.com")
        idleUntil { detail.detailAdapter.adapterItemCount == 4 }
        detail.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshValdaVoDetail).pull()
        assertEquals(listOf("Langkah 1", "Langkah 2", "Langkah 3", "Langkah 4"), detail.shownSteps())
        // Once every step is shown, the login prompt adapter is empty.
        assertEquals(0, detail.loginPromptAdapter.adapterItemCount)
    }

    @Test
    fun aPullThatFailsStopsTheSpinners() {
        val detail = openSecondGuide()
        idleUntil { detail.detailAdapter.adapterItemCount == 2 }
        // From here on Firestore reads fail as UNAVAILABLE. pull waits for the spinner to stop, so
        // a spinner left running would fail the test by timeout.
        FirebaseFirestore.setFailureForRun(FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE))
        try {
            detail.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshValdaVoDetail).pull()
            assertEquals(listOf("Langkah 1", "Langkah 2"), detail.shownSteps())
            val list = Robolectric.buildActivity(ValdaVoActivity::class.java).setup().get()
            list.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshValdaVo).pull()
        } finally {
            // The failure is reset in finally so that cleanUp's deletes can still reach Firestore.
            FirebaseFirestore.setFailureForRun(null) // online again for the clean-up
        }
    }

    @Test
    fun closedScreensStopListening() {
        // Listener counts are taken before any screen opens so that the counts after destroy can
        // be compared with them.
        val listeners = FirebaseFirestore.getInstance().listenerCountForRun()
        val authListeners = FirebaseAuth.getInstance().authStateListenerCountForRun()
        putGuides()
        val list = Robolectric.buildActivity(ValdaVoActivity::class.java).setup()
        // The detail screen is started directly for guide-2, skipping the tap on the list.
        ValdaVoDetailActivity.startValdaVoDetailActivity(list.get(), "guide-2", "Sholat 2", "", "3 rakaat", null)
        val detail = Robolectric.buildActivity(ValdaVoDetailActivity::class.java, shadowOf(list.get()).nextStartedActivity).setup()
        idleUntil { detail.get().detailAdapter.adapterItemCount == 2 }
        list.destroy()
        detail.destroy()
        // Equal counts mean that destroying the two screens removed every Firestore and Auth
        // listener they had added.
        assertEquals(listeners, FirebaseFirestore.getInstance().listenerCountForRun())
        assertEquals(authListeners, FirebaseAuth.getInstance().authStateListenerCountForRun())
    }
}
