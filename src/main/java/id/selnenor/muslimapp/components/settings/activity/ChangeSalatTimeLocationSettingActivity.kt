/*
 * Searches places from the search button and from pull-to-refresh: both listeners call
 * searchLocation. It sends the query to the Nominatim search URL through the app's API interface
 * on an IO thread, and the geocoding or error callback then handles the result on the main thread.
 * Results are shown through SettingAdapter, and a tap on a row goes to confirmLocation. Only the
 * dialog's yes button hands the item to LocationConfirmListener. Pending requests are held in one
 * CompositeDisposable and disposed of in onDestroy.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.fragment.BaseActivity
import app.settings.adapter.SettingItem
import app.settings.listener.ChangeSalatTimeBackClickListener
import app.settings.listener.ChangeSalatTimeErrorCallback
import app.settings.listener.ChangeSalatTimeGeocodingCallback
import app.settings.listener.DialogDismissListenerA
import app.settings.listener.LocationConfirmListener
import app.settings.listener.SearchClickListener
import app.settings.listener.SearchRefreshListener
import app.util.setupToolbar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.App
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Sets the prayer-time location by name: the typed place is searched with Nominatim, the places
 * found are listed, and the one picked (after a confirmation) becomes the prayer-time location
 * (LocationConfirmListener stores it and refreshes the prayer times).
 */
class ChangeSalatTimeLocationSettingActivity : BaseActivity() {

    companion object {
        /**
         * The full search endpoint is passed with each call rather than resolved against a base
         * URL.
         */
        const val NOMINATIM_SEARCH_URL = "https://nominatim.openstreetmap.org/search"
    }

    /** The list of places found: FastAdapter items set all at once. */
    class SettingAdapter(onItemClick: (SettingItem) -> Unit) {
        /**
         * Holds the rows that FastAdapter draws; setItems replaces its contents.
         */
        private val itemAdapter = ItemAdapter<SettingItem>()
        val fastAdapter: FastAdapter<SettingItem> = FastAdapter.with(itemAdapter).apply {
            // Returning true marks the click as handled, so FastAdapter goes no further with it.
            onClickListener = { _, _, item, _ ->
                onItemClick(item)
                true
            }
        }

        fun setItems(items: List<SettingItem>) {
            // A copy is set, so later changes to the caller's list do not alter the rows shown;
            // every earlier row is replaced.
            itemAdapter.set(items.toList())
        }
    }

    /**
     * One shared Crashlytics instance, public so that the callbacks can log to it.
     */
    @JvmField
    val errorLogger: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    @JvmField
    val settingItems: MutableList<SettingItem> = mutableListOf()

    /**
     * Built with the activity, so a row click always reaches confirmLocation on this instance.
     */
    @JvmField
    val settingAdapter = SettingAdapter { item -> confirmLocation(item) }

    /**
     * Holds every search started, so that onDestroy can stop them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_salat_time_location_setting)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.cari_lokasi)
        toolbar.setNavigationOnClickListener(ChangeSalatTimeBackClickListener(this))

        findViewById<RecyclerView>(R.id.recyclerViewChangeSalatTimeSetting).apply {
            layoutManager = LinearLayoutManager(this@ChangeSalatTimeLocationSettingActivity)
            addItemDecoration(DividerItemDecoration(this@ChangeSalatTimeLocationSettingActivity, DividerItemDecoration.VERTICAL))
            adapter = settingAdapter.fastAdapter
        }
        findViewById<MaterialButton>(R.id.buttonMasukDaftarAccount).setOnClickListener(SearchClickListener(this))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshChangeSalatTimeSetting).setOnRefreshListener(SearchRefreshListener(this))
    }

    /** Searches places named [query]; the callbacks fill the list or tell the error. */
    fun searchLocation(query: String) {
        val refresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshChangeSalatTimeSetting)
        // An empty query stops the spinner that pull-to-refresh may have started, and sends
        // nothing.
        if (query.isEmpty()) {
            refresh.isRefreshing = false
            return
        }
        refresh.isRefreshing = true
        // Disabled while a search runs; this method never turns it back on, so the callbacks have
        // to.
        findViewById<MaterialButton>(R.id.buttonMasukDaftarAccount).isEnabled = false
        // subscribeOn runs the request on the IO pool, and observeOn delivers both the result and
        // the error on the main thread, so the callbacks may touch views. The third argument asks
        // Nominatim for JSON.
        disposables.add((applicationContext as App).apiInterface
            .searchLocation(NOMINATIM_SEARCH_URL, query, "json")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChangeSalatTimeGeocodingCallback(this), ChangeSalatTimeErrorCallback(this)))
    }

    /** Asks before making [item]'s place the prayer-time location. */
    fun confirmLocation(item: SettingItem) {
        // The message joins the localized prompt, the place's title and the question; nothing
        // changes unless yes is pressed.
        AlertDialog.Builder(this)
            .setTitle(R.string.ganti_lokasi)
            .setMessage("${getString(R.string.ganti_lokasi_ke)} ${item.title}, ${getString(R.string.apakah_anda_yakin_question)}")
            .setPositiveButton(R.string.yes, LocationConfirmListener(item, this))
            .setNegativeButton(R.string.no, DialogDismissListenerA.INSTANCE)
            .show()
    }

    override fun onDestroy() {
        // clear disposes every pending search, so neither callback runs on the closed screen.
        disposables.clear()
        super.onDestroy()
    }
}
