/*
 * Shows a two-column grid of prayer-guide entries read live from the Firestore "panduan-sholat"
 * collection, and opens a detail screen when one is tapped. onCreate sets up the toolbar, the grid
 * and the click handler. It then turns on the refresh spinner and registers a snapshot listener
 * that receives this activity. parseSnapshot rebuilds the items list from a snapshot, choosing
 * each title by the current language setting.
 */
package id.selnenor.muslimapp.components.valdavo.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.AppConstants
import app.fragment.BaseActivity
import app.util.ViewUtils
import app.valdavo.detail.ValdaVoBackListener
import app.valdavo.detail.ValdaVoRefreshListener
import app.valdavo.detail.ValdaVoSnapshotListener
import app.valdavo.list.ValdaVoItem
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.selnenor.muslimapp.model.firestore.PanduanSholat
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R

class ValdaVoActivity : BaseActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    val firestore = FirebaseFirestore.getInstance()
    val collection = firestore.collection("panduan-sholat")
    val crashlytics = FirebaseCrashlytics.getInstance()
    val items = mutableListOf<ValdaVoItem>()
    val adapter = ItemAdapter<ValdaVoItem>()
    /**
     * Kept so onDestroy can detach the Firestore listener; without removal it would keep
     * delivering snapshots to a destroyed activity.
     */
    private var guidesListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sholat_guide)

        // Set toolbar
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        ViewUtils.setupToolbar(this, toolbar)
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.panduan_sholat)
        toolbar.setNavigationOnClickListener(ValdaVoBackListener(this))


        // Set adapter
        val fastAdapter: FastAdapter<ValdaVoItem> = FastAdapter.with(adapter)
        // A span count of 2 gives two columns.
        val layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerViewListValdaVo).apply {
            setLayoutManager(layoutManager)
            itemAnimator = DefaultItemAnimator()
            setAdapter(fastAdapter)
        }
        // A tap passes the item's id, title, image URL and description to the detail screen, with
        // description used as its subtitle; returning true marks the click as handled.
        fastAdapter.onClickListener = { view, _, item, _ ->
            var options: Bundle? = Bundle()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Shared element transition on the guide image
                val activityOptions =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this,
                        Pair.create(
                            view?.findViewById<View>(R.id.imageViewValdaVo) as View,
                            getString(R.string.st_panduan_sholat_image)
                        )
                    )
                // The transition bundle replaces the empty default; below Lollipop an empty Bundle
                // is passed as it is, and no shared-element animation runs.
                options = activityOptions.toBundle()
            }
            ValdaVoDetailActivity.startValdaVoDetailActivity(
                this,
                item.id,
                item.title,
                item.imageUrl,
                item.description,
                options
            )
            true
        }

        // Start loading data
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshValdaVo).isRefreshing = true
        // The spinner is switched on before the listener is attached, so it shows while the first
        // snapshot loads.
        guidesListener = collection.addSnapshotListener(ValdaVoSnapshotListener(this))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshValdaVo)
            .setOnRefreshListener(ValdaVoRefreshListener(this))
    }

    override fun onDestroy() {
        guidesListener?.remove()
        super.onDestroy()
    }

    /**
     * Clears items first, so a null or empty snapshot leaves the list empty rather than keeping
     * old entries. Documents that map to null are skipped. The title map is read with the key that
     * AppConstants.LANGUAGE_MAP gives for the current language; a missing entry becomes an empty
     * string.
     */
    fun parseSnapshot(querySnapshot: QuerySnapshot?) {
        items.clear()
        if (querySnapshot != null && !querySnapshot.isEmpty) {
            val documents = querySnapshot.documents
            for (document in documents) {
                val sholat = document.toObject(PanduanSholat::class.java) ?: continue
                sholat.id = document.id
                val valdaVoItem = ValdaVoItem(
                    this,
                    sholat.id,
                    sholat.imageUrl,
                    sholat.title[AppConstants.LANGUAGE_MAP[LanguageSetting.language]].orEmpty(),
                    sholat.subtitle
                )
                // The identifier comes from the document id, so the same document keeps the same
                // identifier across snapshots; for example, an id "ab" hashes to 97*31+98 = 3105.
                valdaVoItem.identifier = sholat.id.hashCode().toLong()
                items.add(valdaVoItem)
            }
        }
    }
}
