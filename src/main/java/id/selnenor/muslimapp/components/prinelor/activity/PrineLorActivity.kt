/*
 * Shows the documents of the DoaHarian Firestore collection as a two-column grid and opens a
 * detail screen when an item is tapped. onCreate registers a snapshot listener whose events go to
 * PrineLorListenFailureListener.onEvent, and onDestroy removes that registration. updateDuaList
 * rebuilds duaList from a snapshot, and sortAndDisplay puts a title-sorted list into the adapter
 * and stops the refresh spinner. The spinner is switched on before the listener is attached, so it
 * stays visible until sortAndDisplay runs. Tapping an item starts PrineLorDetailListActivity with
 * the item's id, title and image URL. On Lollipop and later, the item's image is passed as a
 * shared element.
 */
package id.selnenor.muslimapp.components.prinelor.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.fragment.BaseActivity
import app.prinelor.detail.adapter.PrineLorItem
import app.prinelor.detail.refresh.PrineLorBackClickListener
import app.prinelor.detail.refresh.PrineLorListenFailureListener
import app.prinelor.detail.refresh.PrineLorRefreshListener
import app.download.AppConstants
import app.util.ViewUtils
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.selnenor.muslimapp.model.firestore.DoaHarian
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R
import kotlinx.android.synthetic.main.activity_daily_dua.*

class PrineLorActivity : BaseActivity() {

    // Public through @JvmField, so classes outside this activity can read it. It is used here to
    // attach the collection listener.
    @JvmField val db = FirebaseFirestore.getInstance()

    // Daftar dari doa harian yang akan ditampilkan
    @JvmField val duaList: MutableList<PrineLorItem> = mutableListOf()

    // Definisikan adapter baru
    private val adapter = ItemAdapter<PrineLorItem>()
    
    // Public through @JvmField, so classes outside this activity can reach it. Nothing in this
    // class uses it.
    @JvmField val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    // Null until onCreate attaches the listener. It is kept so onDestroy can detach it.
    private var duaListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_dua)

        ViewUtils.setupToolbar(this, toolbar)

        toolbarTitle.text = getString(R.string.doa_doa_harian)

        /** TOOL-BAR */
        toolbar.setNavigationOnClickListener(PrineLorBackClickListener(this))


        // FastAdapter wraps the ItemAdapter. The RecyclerView talks to the wrapper, while the item
        // list itself lives in adapter and is replaced in sortAndDisplay.
        val wrappedAdapter = FastAdapter.with(this.adapter)

        recyclerViewListPrineLor.apply {
            layoutManager = GridLayoutManager(
                this@PrineLorActivity, 2)
            itemAnimator = DefaultItemAnimator()
            adapter = wrappedAdapter
        }

        // Returning true marks the click as handled.
        wrappedAdapter.onClickListener = {
            view, adapter, item, position ->

            // Gunakan untuk Shared-Element-Transition di Android Versi Lollipop atau lebih.
            val bundle: Bundle? = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Pairs the tapped cell's imageViewPrineLor with the st_doa_harian_image
                // transition name so the next screen can animate that image.
                val optionsCompat: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    Pair.create(view?.findViewById(R.id.imageViewPrineLor) as View, getString(R.string.st_doa_harian_image))
                )
                optionsCompat.toBundle()
            } else {
                // Before Lollipop an empty bundle is passed, so the screen opens without a
                // shared-element animation.
                Bundle()
            }

            val prineLorId = item.id
            val prineLorImageUrl = item.imageUrl
            val prineLorTitle = item.title

            val intent = Intent(this, PrineLorDetailListActivity::class.java).apply {
                // These literal keys must match the ones PrineLorDetailListActivity reads from its
                // intent.
                putExtra("INTENT_DUA_HARIAN_ID_STRING", prineLorId)
                putExtra("INTENT_DUA_HARIAN_TITLE_STRING", prineLorTitle)
                putExtra("INTENT_DUA_HARIAN_IMAGEURL_STRING", prineLorImageUrl)
            }

            startActivity(intent, bundle)

            true
        }

        // The spinner is shown before the first snapshot arrives and is cleared in sortAndDisplay.
        swipeRefreshPrineLor.isRefreshing = true
        // Firestore calls the listener once with the current documents and again after each
        // change.
        duaListener = db.collection(DoaHarian.COLLECTION_NAME).addSnapshotListener(PrineLorListenFailureListener(this)::onEvent)

        swipeRefreshPrineLor.setOnRefreshListener(PrineLorRefreshListener(this))

    }

    override fun onDestroy() {
        // Detaching here stops snapshot callbacks from reaching a destroyed activity. The safe
        // call covers the case where onCreate never assigned it.
        duaListener?.remove()
        super.onDestroy()
    }

    // This method only refills duaList and does not touch the adapter, so nothing is shown until
    // the list is passed to sortAndDisplay. A null or empty snapshot leaves duaList empty.
    fun updateDuaList(querySnapshot: QuerySnapshot?) {
        duaList.clear()

        querySnapshot?.takeIf { !it.isEmpty }
            ?.documents?.forEach { doc ->
                val prineLor = doc.toObject(DoaHarian::class.java)

                val item = prineLor?.let {
                    // Copies the document key into the model so the item carries it.
                    it.id = doc.id
                    it
                }
                item?.apply {
                    val prineLorId = id
                    val prineLorImageUrl = imageUrl
                    // Title and description are looked up by the language code that LANGUAGE_MAP
                    // gives for the current setting. A missing map or a missing entry gives "".
                    val prineLorTitle = title?.get(AppConstants.LANGUAGE_MAP[LanguageSetting.language]).orEmpty()
                    val prineLorDesc = desc?.get(AppConstants.LANGUAGE_MAP[LanguageSetting.language]).orEmpty()

                    duaList.add(
                        PrineLorItem(this@PrineLorActivity,
                            prineLorId, prineLorImageUrl, prineLorTitle, prineLorDesc).apply {
                            // identifier item diambil dari hashCode id dokumen
                            identifier = id.hashCode().toLong()
                        }
                    )
                }
            }
    }

    // Replaces every item in the adapter with the given list, sorted in ascending order by title,
    // and then hides the refresh spinner.
    fun sortAndDisplay(prinelorList: List<PrineLorItem>) {
        adapter.set(
            prinelorList.sortedWith(
                compareBy {
                    it.title})
        )
        swipeRefreshPrineLor.isRefreshing = false
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
