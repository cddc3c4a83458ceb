/*
 * Shows the verses of one juz in a list and lets the user act on a single verse through a bottom
 * sheet. Setup runs in initViews only when the page matches the host activity's current juz. It
 * loads the sura list from an asset XML, starts background loads of the juz's verses and sura
 * numbers, and observes their results. Tapping a verse stores it as selectedAlquranVerseItem and
 * fills the sheet, whose options act on that verse. refreshVerseList keeps one combined Firestore
 * listener handle, which onDestroyView removes, and the download callbacks drive a progress
 * overlay and result dialogs.
 */
package app.alquran.listverse

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.download.DismissDialogOnClickListener
import app.download.DownloadListener
import app.download.Loading
import app.download.QuranXmlParser
import app.fragment.VerseListFragment
import app.quran.data.AlquranVerseItem
import app.quran.data.VerseWithJuz
import app.util.AppUtils
import app.viewmodel.fetchAllAyatByJuz
import app.viewmodel.SuraNumberByJuzContinuation
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.ListenerRegistration
import com.mikepenz.fastadapter.FastAdapter
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.selnenor.muslimapp.model.firestore.Surah
import id.selnenor.muslimapp.utility.SnappingLinearLayoutManager
import id.mukmin.muslimapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

class ListVerseJuzFragment : VerseListFragment(), DownloadListener {
    /**
     * Must be set before the view is created, because onViewCreated compares it with the
     * activity's juzId and initViews fetches verses for it.
     */
    var juzNumber = 0
    /**
     * Assigned only in initViews, so reading it on a page that skipped setup throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linearlayoutManager: SnappingLinearLayoutManager
    @JvmField var versesWithJuz: List<VerseWithJuz> = emptyList()
    @JvmField val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()


    /**
     * Set on each verse tap from the matching entry of suras; if suras is null, it keeps the name
     * from the previous tap.
     */
    @JvmField var suraName = ""

    /**
     * refreshVerseList attaches one Firestore listener per entry, so a repeated number gets two
     * listeners.
     */
    @JvmField var selectedNumbers: List<Int> = emptyList()
    /**
     * A single instance, so the remove calls in initViews and onDestroyView match what was added.
     */
    private val authStateListener = AuthStateListener(this)

    /** The page's list adapter, once the views are set up. */
    var adapter: FastAdapter<AlquranVerseItem>? = null

    /**
     * Removing the old handle before adding new listeners stops repeated calls from stacking them.
     * With no selected numbers, the new handle removes nothing.
     */
    fun refreshVerseList() {
        surahs.clear()
        favoritesListener?.remove()

        val listeners = ArrayList<ListenerRegistration>()
        for (number in selectedNumbers) {
            listeners += favoritesVerseCollRef
                .whereEqualTo("number", number.toInt())
                .addSnapshotListener(SurahQueryListener(this, number))
        }
        // one handle for the listener of each sura, so that all of them can be removed
        favoritesListener = ListenerRegistration { listeners.forEach { it.remove() } }
    }

    fun initViews() {

        auth = FirebaseAuth.getInstance()
        view?.findViewById<LinearLayoutCompat>(R.id.quranListAyatHeader)?.visibility = View.GONE
        view?.findViewById<AppCompatTextView>(R.id.quranListAyatTvBismillah)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.quranListAyatRvQuran)
            ?.setPadding(0, 0, 0, AppUtils.dpToPx(8, resources))

        // If the asset cannot be read, the error is only printed and suras keeps its previous
        // value.
        try {
            val xml = requireContext().assets.open("quran_data.xml")
            suras = QuranXmlParser.instance.parseSuras(xml, "GET LIST SURA", -1)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        val model = viewModel
        val juz = juzNumber

        // Set synchronously, before the background fetch starts, so the observer sees the loading
        // state first; setValue needs the main thread.
        model.versesLiveData.setValue(
            Loading(true)
        )
        model.viewModelScope.launch(Dispatchers.IO) { model.fetchAllAyatByJuz(juz) }

        viewModel.versesLiveData.observe(viewLifecycleOwner, VerseListObserver(this))

        val suraNumberModel = viewModel
        // postValue is used because this block runs on an IO thread, where setValue would throw.
        suraNumberModel.viewModelScope.launch(
            Dispatchers.IO,
            block = { suraNumberModel.listLiveData.postValue(suraNumberModel.repository.quranDao.getSuraNumberByJuz(juzNumber)) }
        )
        viewModel.listLiveData.observe(viewLifecycleOwner, SurahIdsObserver(this))

        // Built over verseLiveData, which markDownloadedSurahs fills, so the list shows whatever
        // that method last set.
        val adapter = FastAdapter.with(verseLiveData)
        this.adapter = adapter


        linearlayoutManager = SnappingLinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )

        view?.findViewById<RecyclerView>(R.id.quranListAyatRvQuran)?.apply {

            layoutManager = linearlayoutManager
            // With no item animator, items that markDownloadedSurahs replaces with copies redraw
            // without change animations.
            itemAnimator = null


            this.adapter = adapter
        }

        with(requireActivity()) {
            val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_ayat, null)
            bottomSheetDialog = BottomSheetDialog(this)
            bottomSheetDialog.apply {
                setContentView(bottomSheetView)

                // The non-null assertions require bottom_sheet_ayat to contain these ids; if one
                // is missing, setup throws.
                findViewById<LinearLayoutCompat>(R.id.bottomSheetOptionPlayMurottal)!!
                    .setOnClickListener(PlayRecitationClickListener(this@ListVerseJuzFragment))
                findViewById<LinearLayoutCompat>(R.id.bottomSheetOptionFavorite)!!
                    .setOnClickListener(JuzFavoriteClickListener(this@ListVerseJuzFragment))
                findViewById<LinearLayoutCompat>(R.id.bottomSheetOptionShare)!!
                    .setOnClickListener(ShareClickListener(this@ListVerseJuzFragment))

                setOnDismissListener(
                    ListDismissListener(this@ListVerseJuzFragment
                ))
            }
        }
        // suraId is one-based, so a verse with suraId 2 reads suras index 1. Returning true marks
        // the click as handled.
        adapter.onClickListener = { _, _, verse, _ ->

            suras?.get(verse.suraId - 1)?.let {
                suraName = it.tName.toString()
            }


            selectedAlquranVerseItem = verse

            if (selectedAlquranVerseItem.isFavorite) {
                bottomSheetDialog.findViewById<AppCompatTextView>(
                    R.id.bottomSheetOptionFavoriteTitle
                )!!.text = getString(R.string.remove_favorite)
                bottomSheetDialog.findViewById<AppCompatImageView>(
                    R.id.bottomSheetOptionFavoriteImage
                )!!.setImageResource(R.drawable.ic_bookmarked_purple)
            } else {
                bottomSheetDialog.findViewById<AppCompatTextView>(
                    R.id.bottomSheetOptionFavoriteTitle
                )!!.text = getString(R.string.save_favorite)
                bottomSheetDialog.findViewById<AppCompatImageView>(
                    R.id.bottomSheetOptionFavoriteImage
                )!!.setImageResource(R.drawable.ic_quran_favourite)
            }

            bottomSheetDialog.findViewById<AppCompatTextView>(R.id.bottomSheetSuraVerseInfo)?.text =
                suraName + " : " + getString(R.string.ayat_caption) + " " + verse.number

            bottomSheetDialog.show()

            true
        }


        // Removing before adding stops a second call of initViews from registering the same
        // listener twice.
        auth.removeAuthStateListener(authStateListener)
        auth.addAuthStateListener(authStateListener)

    }

    /**
     * Sets isFavorite on each verse whose verseId appears among the sura ids, then publishes the
     * list and hides the progress overlay. Each id marks only one verse: with ids [a, a] and three
     * verses whose verseId is a, the first two are marked and the third is cleared. An empty list
     * leaves every flag as it was but still publishes the list and hides the overlay.
     */
    fun markDownloadedSurahs(
        verseItems: MutableList<AlquranVerseItem>,
        downloadedSurahs: List<Surah>
    ) {
        val downloadedIds = mutableListOf<String>()
        downloadedIds.addAll(downloadedSurahs.map { it.id })
        if (downloadedSurahs.isNotEmpty()) {
            for ((index, item) in verseItems.withIndex()) {

                // Each matching entry marks only one verse and is then used up
                var isFav = false
                val favIndex = downloadedIds.indexOfFirst { it == item.verseId }
                if (favIndex >= 0) {
                    isFav = true
                    downloadedIds.removeAt(favIndex)
                }
                // Copies only when the flag changes, so unchanged items stay the same objects.
                if (verseItems[index].isFavorite != isFav)
                    verseItems[index] = item.copy(isFavorite = isFav)
            }
        }
        verseLiveData.set(verseItems)
        view?.findViewById<View>(R.id.quranListAyatProgress)?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // Hides the overlay on every resume, even while a download is still reporting progress.
        view?.findViewById<View>(R.id.quranListAyatProgress)?.visibility = View.GONE
        super.onResume()
    }

    override fun onDestroyView() {
        // Removes the auth and Firestore listeners so their callbacks stop once the view is gone.
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener)
        favoritesListener?.remove()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the page showing the activity's current juz sets up its views
        val hostActivity = requireActivity()
        // Pages for another juz, or under another host activity, skip initViews, which leaves
        // adapter null and linearlayoutManager unset.
        if (hostActivity is ListVerseAlquranActivity) {
            if (juzNumber == hostActivity.juzId) {
                initViews()
            }
        }
    }



    companion object {
        fun getInstance(): ListVerseJuzFragment = ListVerseJuzFragment()
    }

    override fun downloadSuccess(title: String, path: String, type: SettingListActivity.Companion.SettingType) {
        view?.findViewById<View>(R.id.quranListAyatProgress)!!.visibility = View.GONE
        val context = requireContext()
        val dialogTitle = getString(R.string.status_download)
        val message = getString(R.string.download_berhasil)
        // The context is cast to Activity, and the dialog is shown only if that activity is not
        // destroyed.
        if (!(context as Activity).isDestroyed) {
            AlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", DismissDialogOnClickListener.instance)
                .show()
        }
    }

    override fun downloadProgress(progress: Double) {
        // Returns early when the view or the overlay is missing.
        view?.findViewById<View>(R.id.quranListAyatProgress) ?: return
        // A progress of zero or less shows the overlay and its cancel button, and wires the button
        // only when the overlay was not already visible.
        if (progress <= 0) {
            if (view?.findViewById<View>(R.id.quranListAyatProgress)!!.visibility != View.VISIBLE) {
                view?.findViewById<View>(R.id.quranListAyatProgress)!!.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.quranListAyatProgress)!!
                    .findViewById<Button>(R.id.pbCancel)!!.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.quranListAyatProgress)!!
                    .findViewById<Button>(R.id.pbCancel)!!
                    .setOnClickListener(CancelProgressClickListener(this))
            }
        }
        // At 100 or more, the bar and text keep their last value. Otherwise the value is
        // truncated, so 42.7 shows as 42.
        if (progress >= 100) return
        view?.findViewById<View>(R.id.quranListAyatProgress)!!
            .findViewById<ProgressBar>(R.id.progressBar)!!.progress = progress.toInt()
        view?.findViewById<View>(R.id.quranListAyatProgress)!!
            .findViewById<TextView>(R.id.pbText)!!.text = getString(R.string.download_progress_name, "audio", progress.toInt())
    }

    override fun downloadFailed(message: String?) {
        // Hides the overlay and shows the failure dialog under the same destroyed-activity check
        // as downloadSuccess.
        view?.findViewById<View>(R.id.quranListAyatProgress)!!.visibility = View.GONE
        val context = requireContext()
        val dialogTitle = getString(R.string.status_download)
        val dialogMessage = getString(R.string.download_gagal)
        if (!(context as Activity).isDestroyed) {
            AlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .setCancelable(false)
                .setPositiveButton("OK", DismissDialogOnClickListener.instance)
                .show()
        }
    }

    override fun downloadCanceled(
        title: String,
        path: String,
        type: SettingListActivity.Companion.SettingType
    ) {

    }
}
