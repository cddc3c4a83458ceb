/*
 * Shows the "daily-inspiration" collection as a two-column grid and opens
 * InspirationDetailActivity with the tapped item's document id. A snapshot listener registered in
 * onCreate keeps the grid in step with the collection. Pull-to-refresh also runs a one-shot get.
 * Both paths call populateInspirations to rebuild the shared inspirations list, then pass that
 * list to the ItemAdapter with set, and they stop the refresh spinner afterwards. The listener
 * registration is kept so onDestroy can remove it.
 */
package id.selnenor.muslimapp.components.inspiration.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.inspiration.InspirationItem
import app.download.AppConstants
import app.util.AppUtils
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.toObject
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.selnenor.muslimapp.model.firestore.DailyInspiration
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R

// Lists the daily inspirations from Firestore in a grid
class InspirationListActivity : AppCompatActivity() {
    @JvmField val firestore = FirebaseFirestore.getInstance()
    /**
     * Rebuilt from scratch on each populateInspirations call, and shared by the snapshot listener
     * and the refresh path. Whichever callback runs last decides what the grid shows.
     */
    @JvmField val inspirations: MutableList<InspirationItem> = mutableListOf()
    @JvmField val adapter: ItemAdapter<InspirationItem> = ItemAdapter()
    @JvmField val firebaseInstance = FirebaseCrashlytics.getInstance()
    /**
     * Null until onCreate registers the listener.
     */
    private var inspirationsListener: ListenerRegistration? = null

    companion object {}

    /**
     * Clears the list first, so a null or empty snapshot leaves it empty and the caller's
     * adapter.set then empties the grid. Each document that maps to DailyInspiration becomes one
     * item made of the document id, the image URL for the current language, and the title.
     * Documents that map to null are skipped. For example, three documents where one fails to map
     * give two grid cells.
     */
    fun populateInspirations(snapshot: QuerySnapshot?) {
        inspirations.clear()

        if (snapshot == null || snapshot.isEmpty) {
            return
        }

        for ((index, item) in snapshot.documents.withIndex()) {
            val dailyInspirationItemToObject = item.toObject<DailyInspiration>()
            dailyInspirationItemToObject?.let {
                // Copies the Firestore document id onto the object, so the item's id can later
                // open this exact document in the detail screen.
                it.id = item.id
            }
            dailyInspirationItemToObject?.let {

                inspirations.add(
                    InspirationItem(
                        this,
                        it.id,
                        it.image[AppConstants.LANGUAGE_MAP[LanguageSetting.language].toString()].orEmpty(),
                        it.title
                    )
                )

            }
        }

    } // end of populateInspirations

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspiration_list)

        val myToolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        AppUtils.setupToolbar(this, myToolbar)


        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.inspirasi_harian_title)

        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
            finish()
        }

        // create the fast adapter with the inspiration list as the target
        val fastAdapter = FastAdapter.with(adapter)
        // A GridLayoutManager with span count 2 lays the items out two per row.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewListInspiration)

        // set the grid layout manager
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        // set the item animator to default android animations
        recyclerView.itemAnimator = DefaultItemAnimator()
        // attach the adapter
        recyclerView.adapter = fastAdapter



        // Builds the same intent as InspirationDetailActivity.createIntent. Returning true marks
        // the click as consumed.
        fastAdapter.onClickListener = { _, _, item, _ ->
            val clickedInspiration = item.id // the Firestore document id of the item

            val intent = Intent(this, InspirationDetailActivity::class.java)
            intent.putExtra("INTENT_DOC_ID", clickedInspiration)
            startActivity(intent)
            true
        }


        // The spinner shows until the first snapshot callback switches it off.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListInspiration).isRefreshing = true

        // The listener fires once with the current contents and again after every change to the
        // collection, until it is removed in onDestroy.
        inspirationsListener = firestore.collection("daily-inspiration")
            .addSnapshotListener { snapshot, error ->
                error?.let {
                    firebaseInstance.log(it.message.orEmpty()) // then stop the spinner below
                }

                // Skipped when Firestore reports an error without a snapshot, which leaves the
                // grid as it was.
                snapshot?.let {
                    populateInspirations(it)
                    adapter.set(inspirations)
                }

                // Runs on every callback, success or error, so the spinner never stays on after
                // the listener answers.
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListInspiration).isRefreshing = false

            }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListInspiration).setOnRefreshListener {

            // Empties the grid at once while the fresh get is running.
            adapter.clear()
            inspirations.clear()

            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListInspiration).isRefreshing = true

            // A one-shot read alongside the live listener. Both write the same list, so a listener
            // update that arrives during the refresh can replace this result.
            firestore.collection("daily-inspiration")
                .get()
                .addOnSuccessListener { snapshot ->

                    populateInspirations(snapshot)
                    adapter.set(inspirations)
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListInspiration).isRefreshing = false

                } // end of .addOnSuccessListener
                .addOnFailureListener {
                    // On failure the grid stays empty, because it was cleared at the start of the
                    // refresh.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListInspiration).isRefreshing = false
                }

        } // end of setOnRefreshListener

    }

    override fun onDestroy() {
        // Stops snapshot callbacks, which would otherwise keep calling into the destroyed
        // activity's views.
        inspirationsListener?.remove()
        super.onDestroy()
    }

}
