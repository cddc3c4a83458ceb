/*
 * Runs a live keyword search over Quran verses and shows the hits in a list grouped by sura.
 * onCreate reads the sura list from the bundled quran_data.xml asset, wires the toolbar and the
 * clear button, and binds QuranSearchAdapter to the shared ayatItems list. Each text change clears
 * ayatItems, registers SearchResultsObserver on versesLiveData once, and starts searchByKeyword on
 * the IO dispatcher. Tapping a sura row sets selectedSuraNumber, and tapping a verse opens
 * ListVerseAlquranActivity with that number. A banner ad is requested on every resume.
 */
package id.selnenor.muslimapp.components.alquran.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseActivity
import app.quran.data.QuranSearchAdapter
import app.quran.data.QuranSearchAyatItem
import app.quran.data.QuranSearchItem
import app.quran.listeners.ClearSearchClickListener
import app.quran.listeners.QuranSearchBackClickListener
import app.quran.listeners.SearchAdListener
import app.quran.listeners.SearchResultsObserver
import app.download.QuranXmlParser
import app.util.hide
import app.util.setupToolbar
import app.util.show
import app.viewmodel.QuranViewModel
import app.viewmodel.searchByKeyword
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import id.selnenor.muslimapp.model.xml.Sura
import id.mukmin.muslimapp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException

class QuranSearchActivity : BaseActivity() {
    /**
     * Result rows shared by reference with the adapter, so clearing or refilling this list and
     * then notifying the adapter is how the screen refreshes.
     */
    @JvmField val ayatItems = mutableListOf<QuranSearchItem>()
    /**
     * -1 means no sura is currently expanded; onItemClick sets and resets it.
     */
    private var selectedSuraNumber = -1
    /**
     * Stays null when the XML asset cannot be opened, in which case getSuraNames returns an empty
     * list.
     */
    private var suraList: List<Sura>? = null
    /**
     * Assigned at the end of onCreate; the watcher uses it, so text changes must not reach it
     * before that assignment.
     */
    lateinit var quranSearchAdapter: QuranSearchAdapter
    private val viewModel: QuranViewModel by viewModel()

    private val searchWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Reads the edit text directly rather than the callback's argument, and trims it, so a
            // query of only spaces counts as empty.
            val query =
                String.format("%s", findViewById<AppCompatEditText>(R.id.quranSearchEtSearch).text)
                    .trim()

            if (query.isNotEmpty()) {
                ayatItems.clear()
                quranSearchAdapter.notifyDataSetChanged()
                // The hasObservers guard keeps later keystrokes from adding a second observer for
                // the same results.
                if (!viewModel.versesLiveData.hasObservers()) viewModel.versesLiveData.observe(this@QuranSearchActivity, SearchResultsObserver(this@QuranSearchActivity))
                // Each non-empty keystroke launches its own search tied to the activity's
                // lifecycleScope.
                lifecycleScope.launch(Dispatchers.IO) { viewModel.searchByKeyword(query) }
                findViewById<AppCompatImageView>(R.id.quranSearchIvCloseSearch).show()
            } else {
                // An emptied field clears the old results and hides the close icon instead of
                // searching.
                ayatItems.clear()
                quranSearchAdapter.notifyDataSetChanged()
                findViewById<AppCompatImageView>(R.id.quranSearchIvCloseSearch).hide()
            }
        }
    }

    fun getSuraNames(): List<String> {
        val suraNames = mutableListOf<String>()
        suraList?.let { suraList ->
            for (sura in suraList) {
                val suraName = sura.tName
                suraName?.let {
                    suraNames.add(it)
                }
            }
        }
        return suraNames
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quran_search)
        setupToolbar(findViewById<MaterialToolbar>(R.id.toolbar))
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.search)
        findViewById<AppCompatTextView>(R.id.toolbarSubTitle).hide()

        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(
            QuranSearchBackClickListener(this)
        )

        try {
            val inputStream = assets.open("quran_data.xml")
            // "GET LIST SURA" and -1 are passed to the parser as they are; the result fills
            // suraList.
            suraList = QuranXmlParser.parseSuras(inputStream, "GET LIST SURA", -1)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        getSuraNames()
        findViewById<AppCompatEditText>(R.id.quranSearchEtSearch).addTextChangedListener(
            searchWatcher
        )

        findViewById<AppCompatImageView>(R.id.quranSearchIvCloseSearch).setOnClickListener(
            ClearSearchClickListener(this)
        )

        // Expands the tapped sura (or collapses it if it was already expanded) and collapses the others
        val onItemClick = { position: Int ->
            ayatItems.forEach { item ->
                if (item.surahNumber == ayatItems[position].surahNumber) {
                    if (selectedSuraNumber != ayatItems[position].surahNumber) {
                        item.expand = true
                        selectedSuraNumber = ayatItems[position].surahNumber
                    } else {
                        item.expand = false
                        selectedSuraNumber = -1
                    }
                } else {
                    item.expand = false
                }
            }
            quranSearchAdapter.notifyDataSetChanged()
        }

        // The sura sent to the verse screen is selectedSuraNumber, the sura last expanded by
        // onItemClick, not a field of the tapped verse item.
        val onAyatClick = { quranSearchAyatItem: QuranSearchAyatItem ->
            startActivity(
                ListVerseAlquranActivity.createIntent(
                    this,
                    selectedSuraNumber.toString(),
                    quranSearchAyatItem.ayatNumber
                )
            )
        }

        quranSearchAdapter = QuranSearchAdapter(ayatItems, onItemClick, onAyatClick)

        findViewById<RecyclerView>(R.id.quranSearchRv).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@QuranSearchActivity.quranSearchAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips ad loading when the layout has no view with this id.
        findViewById<AdView>(R.id.quranSearchAdView)?.apply {
            val adRequest = AdRequest.Builder().build()
            loadAd(adRequest)
            // The listener is attached after loadAd is called.
            adListener = SearchAdListener(this@QuranSearchActivity)
        }
    }

    companion object
}
