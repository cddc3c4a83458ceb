/*
 * Shows the user's favourite dua entries from Firestore in a swipe-to-refresh list. onViewCreated
 * wires the refresh, login and item-click listeners, wraps the shared ItemAdapter in a FastAdapter
 * and registers an auth-state listener. onDestroyView removes that listener and any Firestore
 * registration. processFirestoreData turns a query snapshot into items in favouriteDuas without
 * touching views. showFavouriteDuas loads a list into the adapter, reports its size to the parent
 * fragment and switches between the list and the empty state.
 */
package app.favorites.fragment

import android.content.Context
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
import app.quran.adapter.FavoritePrineLorItem
import app.ui.callback.OnFinishedLoadingListener
import app.util.invisible
import app.util.visible
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import id.selnenor.muslimapp.model.firestore.DoaHarianDetail
import id.mukmin.muslimapp.R
import kotlinx.android.synthetic.main.fragment_favourite_duas.*

class PrineLorFavouriteFragment : NavigableFragment() {
    // These are public @JvmField fields, so other classes can assign them; any registration held
    // here is removed in onDestroyView.
    @JvmField var listenerRegistration: ListenerRegistration? = null
    @JvmField var favoritesDuaCollRef: CollectionReference? = null
    var authStateListener: FirebaseAuth.AuthStateListener? = null
    // Set in onAttach from the parent fragment. showFavouriteDuas reads it, so that method must
    // not run before attach.
    lateinit var collectionFragmentInterface: OnFinishedLoadingListener
    val adapter = ItemAdapter<FavoritePrineLorItem>()

    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    val firebaseInstance: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    val favouriteDuas = mutableListOf<FavoritePrineLorItem>()

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if there is no parent fragment or if the parent does not implement
        // OnFinishedLoadingListener.
        collectionFragmentInterface = parentFragment as OnFinishedLoadingListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_favourite_duas, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        favouriteDuaSwipeRefresh.setOnRefreshListener(
            FavoriteDuaRefreshListener(this)
        )

        favouriteEmptyBtnLoginRegister.setOnClickListener(
            FavoriteDuaLoginClickListener(this)
        )

        val recyclerViewAdapter = FastAdapter.with(adapter).apply {
            onClickListener = PrineLorClickHandler(this@PrineLorFavouriteFragment)
        }

        favouriteDuaRv?.apply {
            layoutManager = LinearLayoutManager(this.context)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
            // Inside apply, adapter is the RecyclerView's property, not the fragment's ItemAdapter
            // field. It receives the FastAdapter that wraps that ItemAdapter.
            adapter = recyclerViewAdapter
        }

        // The listener is stored in authStateListener so onDestroyView can remove this same
        // instance.
        auth.addAuthStateListener(
            FavoriteDuaAuthListener(this, view).also { authStateListener = it }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing both here stops auth and Firestore callbacks from reaching this fragment after
        // its views are destroyed.
        authStateListener?.let { auth.removeAuthStateListener(it) }
        listenerRegistration?.remove()
    }

    fun processFirestoreData(data: QuerySnapshot?) {
        // Clearing first makes each snapshot replace the list. A null or empty snapshot leaves the
        // list empty.
        favouriteDuas.clear()
        data?.let {
            if (!data.isEmpty) {
                data.documents.forEach {
                    // Documents that cannot be mapped give null and are skipped. The Firestore
                    // document id is copied onto the mapped object.
                    it.toObject(DoaHarianDetail::class.java)?.let { doaHarian ->
                        doaHarian.id = it.id
                        favouriteDuas.add(
                            FavoritePrineLorItem(
                                requireContext(),
                                false,
                                doaHarianDetail = doaHarian
                            ).also {
                                // FastAdapter identifiers are Long, so the Int hash of the id
                                // string is widened. Equal ids give equal identifiers.
                                it.identifier = doaHarian.id.hashCode().toLong()
                            }
                        )
                    }
                }
            }
        }
    }

    fun showFavouriteDuas(data: List<FavoritePrineLorItem>) {
        adapter.set(data)

        // Reports the item count under a fixed tag, including zero for an empty list.
        collectionFragmentInterface.onFinishedLoading(
            "PrineLorFavoriteListFragmentTAG",
            data.size
        )

        // An empty list shows the zero-item texts in the empty container and hides the second
        // subtitle and the login button. Otherwise the container is hidden. The swipe layout is
        // visible in both branches.
        if (data.isNullOrEmpty()) {
            favouriteEmptyTvTitle?.text = getString(R.string.favourite_zero_item)
            favouriteEmptyTvSubtitle?.text =
                getString(R.string.favourite_zero_item_subtitle)

            favouriteDuaSwipeRefresh?.visible()
            favouriteEmptyContainer?.visible()
            favouriteEmptyTvSubtitle2?.invisible()
            favouriteEmptyBtnLoginRegister?.invisible()
        } else {
            favouriteDuaSwipeRefresh?.visible()
            favouriteEmptyContainer?.invisible()
        }

        // Stops the refresh spinner whichever branch ran.
        favouriteDuaSwipeRefresh?.isRefreshing = false
    }
}
