/*
 * Shows the user's favourite Quran verses from Firestore in a swipe-to-refresh list. onViewCreated
 * wires the refresh, login and item-click listeners and registers an auth-state listener.
 * onDestroyView removes that listener together with any Firestore registration.
 * processFirestoreData maps a query snapshot into FavoriteVerseItem objects in surahs. showSurahs
 * loads a list into the adapter and toggles the empty state; unlike the dua list, it reports no
 * count to a parent.
 */
package app.favorites.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.NavigableFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.quran.adapter.FavoriteVerseItem
import app.util.invisible
import app.util.visible
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import id.selnenor.muslimapp.model.firestore.Surah
import id.mukmin.muslimapp.R
import kotlinx.android.synthetic.main.fragment_favourite_quran.*

class QuranFavouriteFragment : NavigableFragment() {

    companion object

    // These are public @JvmField fields, so other classes can assign them; the registration is
    // removed in onDestroyView.
    @JvmField var listenerRegistration: ListenerRegistration? = null
    @JvmField var favoritesVerseCollRef: CollectionReference? = null
    var authStateListener: FirebaseAuth.AuthStateListener? = null
    val adapter = ItemAdapter<FavoriteVerseItem>()
    val surahs = mutableListOf<FavoriteVerseItem>()
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    val firebaseInstance: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_favourite_quran, container, false)

    override fun onResume() {
        super.onResume()
        // Hides the indicator that QuranClickHandler shows before opening a verse, so it is gone
        // when the user comes back.
        progress_quran_favorite.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because of the safe calls, listeners are silently not attached if a view is absent from
        // the layout.
        favouriteQuranSwipeRefresh?.setOnRefreshListener(
            FavoriteVerseRefreshListener(this)
        )

        favouriteEmptyBtnLoginRegister?.setOnClickListener(
            FavoriteVerseLoginClickListener(this)
        )

        val recyclerViewAdapter = FastAdapter.with(adapter).apply {
            onClickListener = QuranClickHandler(this@QuranFavouriteFragment)
        }

        favouriteQuranRv?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
            // Here adapter is the RecyclerView's property. It receives the FastAdapter that wraps
            // the fragment's ItemAdapter.
            adapter = recyclerViewAdapter
        }

        // Kept so onDestroyView can remove this exact listener instance.
        auth.addAuthStateListener(FavoriteVerseAuthListener(this).also { authStateListener = it })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        authStateListener?.let { auth.removeAuthStateListener(it) }
        listenerRegistration?.remove()
    }

    fun showSurahs(data: List<FavoriteVerseItem>) {
        adapter.set(data)

        // An empty list shows the zero-item texts in the empty container and hides the second
        // subtitle and the login button. Otherwise the container is hidden. The swipe layout is
        // visible either way.
        if (data.isNullOrEmpty()) {
            favouriteEmptyTvTitle?.text = getString(R.string.favourite_zero_item)
            favouriteEmptyTvSubtitle?.text =
                getString(R.string.favourite_zero_item_subtitle)

            favouriteQuranSwipeRefresh?.visible()

            favouriteEmptyContainer?.visible()
            favouriteEmptyTvSubtitle2?.invisible()
            favouriteEmptyBtnLoginRegister?.invisible()
        } else {
            favouriteQuranSwipeRefresh?.visible()
            favouriteEmptyContainer?.invisible()
        }

        // Ends any refresh animation once the new data is set.
        favouriteQuranSwipeRefresh?.isRefreshing = false
    }

    fun processFirestoreData(data: QuerySnapshot?) {
        // Cleared first so each snapshot replaces the previous list. A null or empty snapshot
        // leaves it empty.
        surahs.clear()
        data?.let {
            if (!data.isEmpty) {
                data.documents.forEach {
                    // Documents that cannot be mapped are skipped. The document id is copied into
                    // surah.id before the item is built from the surah's fields and its favourite
                    // timestamp.
                    it.toObject(Surah::class.java)?.let { surah ->
                        surah.id = it.id
                        surahs.add(
                            FavoriteVerseItem(
                                requireContext(),
                                surah.id,
                                surah.englishName,
                                surah.number,
                                surah.verseNum,
                                surah.addedToFavoritesTimestamp
                            ).also {
                                // The identifier is the Int hash of the document id widened to
                                // Long, so the same document keeps the same identifier across
                                // reloads.
                                it.identifier = surah.id.hashCode().toLong()
                            }
                        )
                    }
                }
            }
        }
    }
}
