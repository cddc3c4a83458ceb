/*
 * Tests the favourites tab against Firestore documents written by the test support helpers. A
 * signed-in user's favourite duas and verses are stored, and the tab is hosted in a bare
 * FragmentActivity. The tests check order, counts, refresh, the intents rows start, the signed-out
 * empty state, and that removing the fragment returns the listener counts to where they were. One
 * dua is favourited through its detail screen's bookmark button, so the list also shows what that
 * screen writes.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.signInNew

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavouriteFragmentTest {

    @get:Rule
    val appRule = AppRule()

    @After
    fun cleanUp() {
        FirebaseAuth.getInstance().signOut()
        // These two documents sit at fixed paths shared by every test, unlike the favourites
        // stored under each new user's uid, so they are removed here.
        deleteDoc("doa-harian/cat-fav")
        deleteDoc("doa-harian-detail/fav-dua-new")
    }

    /** Hosts [fragment] the way MainActivity's FragNav does: added to the activity's container. */
    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so its views inflate with the app's
        // styled attributes.
        activity.setTheme(R.style.AppTheme)
        // The bare activity has no layout, so a container with a generated id gives the
        // transaction something to add into.
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        idleUntil { true }
        return activity
    }

    /** An older favourite dua and two favourite verses, as the app stores them. */
    private fun putFavourites(uid: String) {
        // A timestamp of 100 seconds after the epoch puts this dua before one favourited now, so
        // newest-first order lists it second.
        putDoc("favorite-dua/$uid/doa-harian-detail-favorites-list/fav-dua-old", mapOf("doaHarianId" to "cat-fav",
            "title" to mapOf("in_ID" to "fav-dua-old"), "category" to mapOf("in_ID" to "Doa Pagi"),
            "featuredImage" to mapOf("in_ID" to pngUrl("fav-dua-old")), "addedToFavoritesTimestamp" to Timestamp(100, 0)))
        // Al-Fatihah gets 300 s and Yasin 50 s, so newest-first order puts Al-Fatihah at row 0 and
        // Yasin at row 1; verseNum 5 gives the ": 5" in both labels.
        listOf(Triple("fav-verse-1", "Al-Fatihah", 1) to 300L, Triple("fav-verse-2", "Yasin", 36) to 50L).forEach { (verse, seconds) ->
            putDoc("favorite-verse/$uid/favorite-verse-detail/${verse.first}", mapOf("englishName" to verse.second,
                "number" to verse.third, "verseNum" to 5, "addedToFavoritesTimestamp" to Timestamp(seconds, 0)))
        }
    }

    /** Favourites the dua "fav-dua-new" with its screen's bookmark button. */
    private fun favouriteANewDua() {
        putDoc("doa-harian/cat-fav", mapOf("title" to mapOf("in_ID" to "Doa Pagi")))
        // The detail document points at the category above through doaHarianId, and the detail
        // screen loads it by the id "fav-dua-new".
        putDoc("doa-harian-detail/fav-dua-new", mapOf("doaHarianId" to "cat-fav", "title" to mapOf("in_ID" to "fav-dua-new"),
            "duaMeans" to mapOf("in_ID" to "arti"), "featuredImage" to mapOf("in_ID" to pngUrl("fav-dua-new"))))
        val intent = PrineLorDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "fav-dua-new")
        val dua = Robolectric.buildActivity(PrineLorDetailActivity::class.java, intent).setup().get()
        // The click is only made once the screen has a bookmarkManager, and the next wait only
        // ends once isFavourite turns true.
        idleUntil { dua.bookmarkManager != null }
        dua.findViewById<View>(R.id.duaDetailIvBookmark).performClick()
        idleUntil { dua.isFavourite }
    }

    @Test
    fun favouriteTabListsTheFavouritesAndOpensThem() {
        putFavourites(signInNew("favtab@example.com"))
        favouriteANewDua()
        val activity = host(FavouriteFragment.newInstance())
        val tabs = activity.findViewById<TabLayout>(R.id.favouriteTabLayout)
        // The dua tab's title carries the count: one stored favourite plus the one just bookmarked
        // gives 2.
        idleUntil { tabs.getTabAt(0)!!.text == "Doa (2)" }
        val duas = activity.findViewById<RecyclerView>(R.id.favouriteDuaRv)
        assertEquals("fav-dua-new", duas.rowAt(0).findViewById<AppCompatTextView>(R.id.favouriteDuaTvTitle).text.toString())
        assertEquals("fav-dua-old", duas.rowAt(1).findViewById<AppCompatTextView>(R.id.favouriteDuaTvTitle).text.toString())
        saveScreenshot(activity, "favourite_duas")
        // Checking the count after the pull shows that refreshing leaves exactly the two
        // favourites.
        activity.findViewById<SwipeRefreshLayout>(R.id.favouriteDuaSwipeRefresh).pull()
        assertEquals(2, duas.adapter!!.itemCount)
        duas.rowAt(0).performClick()
        val dua = shadowOf(activity).nextStartedActivity
        assertEquals(PrineLorDetailActivity::class.java.name, dua.component!!.className)
        assertEquals("fav-dua-new", dua.getStringExtra(PrineLorDetailActivity.INTENT_DUA_HARIAN_ID_DETAIL_STRING))

        // Page 1 is created only when the pager moves to it, so its list is looked up with safe
        // calls until it exists.
        activity.findViewById<ViewPager2>(R.id.favouriteViewPager).currentItem = 1
        idleUntil { activity.findViewById<RecyclerView>(R.id.favouriteQuranRv)?.adapter?.itemCount == 2 }
        val verses = activity.findViewById<RecyclerView>(R.id.favouriteQuranRv)
        assertEquals("Al-Fatihah: 5", verses.rowAt(0).findViewById<AppCompatTextView>(R.id.favouriteSurahTvSurahName).text.toString())
        saveScreenshot(activity, "favourite_verses")
        verses.rowAt(1).performClick()
        val verse = shadowOf(activity).nextStartedActivity
        assertEquals(ListVerseAlquranActivity::class.java.name, verse.component!!.className)
        // Row 1 is Yasin, so the intent carries its number 36 as a string and the stored verseNum
        // 5 as the verse to focus.
        assertEquals("36", verse.getStringExtra("INTENT_SURAID_STRING"))
        assertEquals(5, verse.getIntExtra("INTENT_FOCUSTONUMBER_INT", 0))
    }

    @Test
    fun aClosedFavouriteTabLetsGoOfItsListeners() {
        putFavourites(signInNew("favclose@example.com"))
        val auth = FirebaseAuth.getInstance()
        val firestore = FirebaseFirestore.getInstance()
        // Counts are taken after sign-in but before the fragment exists, so the final check needs
        // both pages to give back every listener they added.
        val listeners = auth.authStateListenerCountForRun() to firestore.listenerCountForRun()
        val fragment = FavouriteFragment.newInstance()
        val activity = host(fragment)
        // Only the old dua is stored in this test, so the dua list settles at one row.
        idleUntil { activity.findViewById<RecyclerView>(R.id.favouriteDuaRv).adapter!!.itemCount == 1 }
        activity.findViewById<ViewPager2>(R.id.favouriteViewPager).currentItem = 1
        idleUntil { activity.findViewById<RecyclerView>(R.id.favouriteQuranRv)?.adapter?.itemCount == 2 }

        // commitNow removes the fragment synchronously, so the counts can be compared straight
        // after without idling.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertEquals(listeners, auth.authStateListenerCountForRun() to firestore.listenerCountForRun())
    }

    @Test
    fun signedOutSeesTheEmptyStateWithALoginButton() {
        // No user is signed in here, so the tab shows the empty container and hides the dua list.
        val activity = host(FavouriteFragment.newInstance())
        val empty = activity.findViewById<View>(R.id.favouriteEmptyContainer)
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.favouriteDuaSwipeRefresh).visibility)
        saveScreenshot(activity, "favourite_signed_out")
        activity.findViewById<View>(R.id.favouriteEmptyBtnLoginRegister).performClick()
        assertEquals(UserAuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun quranTabFavouritePageListsTheFavouriteVerses() {
        putFavourites(signInNew("favquran@example.com"))
        // The Quran favourite page is hosted on its own, without the parent tab or its pager.
        val activity = host(QuranListFavouriteFragment.newInstance())
        val verses = activity.findViewById<RecyclerView>(R.id.favouriteQuranRv)
        idleUntil { verses.adapter!!.itemCount == 2 }
        assertEquals("Yasin: 5", verses.rowAt(1).findViewById<AppCompatTextView>(R.id.favouriteSurahTvSurahName).text.toString())
    }
}
