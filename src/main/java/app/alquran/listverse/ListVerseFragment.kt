/*
 * Shows the verses of one sura in a list, marks the user's favorite verses, and offers per-verse
 * actions and audio download progress on the same screen. newInstance stores the sura data both in
 * fields and in the arguments bundle, and onCreate reads it back from the bundle. onViewCreated
 * calls setupView only when the hosting activity shows the same sura. setupView builds the list,
 * the bottom sheet and the listeners, and each verse list handed to updateVerseList is marked with
 * favorites, scrolled to the focus verse once, and used to set the toolbar download or audio icon.
 */
package app.alquran.listverse

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quran.data.AlquranVerseItem
import app.util.ViewUtils
import app.download.Dialog
import app.download.DownloadListener
import app.download.QuranFileManager
import app.fragment.VerseListFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.mikepenz.fastadapter.FastAdapter
import com.google.android.gms.tasks.TaskExecutors
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.selnenor.muslimapp.model.firestore.Surah
import id.selnenor.muslimapp.utility.SnappingLinearLayoutManager
import id.mukmin.muslimapp.R

/**
 * Also receives the download callbacks for the sura audio, which drive the progress panel inside
 * this fragment's view.
 */
class ListVerseFragment : VerseListFragment(), DownloadListener {
    /**
     * One-based verse number to scroll to; values below 1 mean no scroll, and the list position
     * used is this number minus one.
     */
    @JvmField var focusVerseNumber = -1
    /**
     * Set the first time the focus scroll runs, so later list updates do not scroll again.
     */
    @JvmField var scrolledToFocus = false
    lateinit var linearlayoutManager: SnappingLinearLayoutManager
    /**
     * Set by newInstance or from the arguments in onCreate; setupView checks it before use and
     * parses it with toInt, so it must hold digits.
     */
    lateinit var suraId: String
    /**
     * A single instance, so the remove and add calls in setupView and the remove in onDestroyView
     * all act on the same listener.
     */
    private val userAuthListener = UserAuthListener(this)

    @JvmField var suraName = ""
    var suraMeaning = ""
    var suraLocation = ""
    var ayaTotal = ""


    companion object {
        /**
         * Fills the fields directly for immediate use and copies every value into the arguments,
         * where onCreate reads them again.
         */
        fun newInstance(suraID: String, focusToNumber: Int, suraName: String,
                        suraMeaning: String, suraLoc: String, ayaTotal: String): ListVerseFragment {

            val instance = ListVerseFragment()

            instance.suraId = suraID

            instance.suraName = suraName
            instance.suraMeaning = suraMeaning
            instance.suraLocation = suraLoc
            instance.ayaTotal = ayaTotal

            val bundle = Bundle()
            bundle.putInt("INTENT_FOCUSTONUMBER_INT", focusToNumber)
            // kept in the arguments too, for the page the system makes again after a rotation
            bundle.putString("INTENT_SURAID_STRING", suraID)
            // The order here must match the destructuring in onCreate: name, meaning, location,
            // total.
            bundle.putStringArray("SURA_INFO", arrayOf(suraName, suraMeaning, suraLoc, ayaTotal))
            instance.arguments = bundle

            return instance
        }
    }

    fun setupView() {
        // Without a sura id there is nothing to load, so the screen is left through a back press.
        if (!::suraId.isInitialized) {
            requireActivity().onBackPressed()
            return
        }

        surahDocRef = firestore.collection("surah_list").document(suraId)
        auth = FirebaseAuth.getInstance()

        val quranAdapter = FastAdapter.with(verseLiveData)
        linearlayoutManager = SnappingLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.quranListAyatRvQuran).apply {
            layoutManager = this@ListVerseFragment.linearlayoutManager
            itemAnimator = null
            adapter = quranAdapter
        }

        // Loading is started before the observer is attached.
        viewModel.loadVersesBySura(suraId.toInt())

        viewModel.versesLiveData.observe(viewLifecycleOwner, ViewStateObserver(this))

        // For example, name "Al-Fatihah" and meaning "Opening" give the text Al-Fatihah —
        // "Opening".
        val suraInfo = "$suraName — \"$suraMeaning\""
        val suraInfo2 = "$suraLocation — $ayaTotal ${requireContext().getString(R.string.ayat)}"
        requireView().findViewById<AppCompatTextView>(R.id.quranListAyatTvSuraInfo).text = suraInfo
        requireView().findViewById<AppCompatTextView>(R.id.quranListAyatTvSuraInfo2).text = suraInfo2

        // The bottom sheet is built once here and reused for every verse tap; the click handler
        // below only changes its texts and icon before showing it.
        val bottomSheetView = requireActivity().layoutInflater.inflate(R.layout.bottom_sheet_ayat, null)
        bottomSheetDialog = BottomSheetDialog(requireActivity()).apply {
            setContentView(bottomSheetView)
        }
        bottomSheetDialog.findViewById<LinearLayoutCompat>(R.id.bottomSheetOptionPlayMurottal)!!.setOnClickListener(PlayAudioClickListener(this))
        bottomSheetDialog.findViewById<LinearLayoutCompat>(R.id.bottomSheetOptionFavorite)!!.setOnClickListener(FavoriteClickListener(this))
        bottomSheetDialog.findViewById<LinearLayoutCompat>(R.id.bottomSheetOptionShare)!!.setOnClickListener(VerseActionClickListener(this))
        bottomSheetDialog.setOnDismissListener(ProgressHideDismissListener(this))
        // Stores the tapped item for the option click listeners, switches the favorite option
        // between save and remove by the item's current flag, and returns true to mark the click
        // handled.
        quranAdapter.onClickListener = { _, _, item, _ ->
            selectedAlquranVerseItem = item

            if (selectedAlquranVerseItem.isFavorite) {
                bottomSheetDialog.findViewById<AppCompatTextView>(R.id.bottomSheetOptionFavoriteTitle)!!.text = getString(R.string.remove_favorite)
                bottomSheetDialog.findViewById<AppCompatImageView>(R.id.bottomSheetOptionFavoriteImage)!!.setImageResource(R.drawable.ic_bookmarked_purple)
            } else {
                bottomSheetDialog.findViewById<AppCompatTextView>(R.id.bottomSheetOptionFavoriteTitle)!!.text = getString(R.string.save_favorite)
                bottomSheetDialog.findViewById<AppCompatImageView>(R.id.bottomSheetOptionFavoriteImage)!!.setImageResource(R.drawable.ic_quran_favourite)
            }

            bottomSheetDialog.findViewById<AppCompatTextView>(R.id.bottomSheetSuraVerseInfo)?.text = "$suraName : ${getString(R.string.ayat_caption)} ${item.number}"

            bottomSheetDialog.show()
            true
        }
        // Removing before adding keeps one registration even when setupView runs again.
        auth.removeAuthStateListener(userAuthListener)
        auth.addAuthStateListener(userAuthListener)

        // Sura ids "1" and "9" get no separate bismillah line; the list gets 8dp bottom padding
        // instead. The test compares strings, so an id such as "01" shows the line.
        if (suraId != "1" && suraId != "9") {
            requireView().findViewById<AppCompatTextView>(R.id.quranListAyatTvBismillah).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.quranListAyatRvQuran).setPadding(0, 0, 0, ViewUtils.dpToPx(8, resources))
            requireView().findViewById<AppCompatTextView>(R.id.quranListAyatTvBismillah).visibility = View.GONE
        }

        // The listener is run on the main thread, so it may touch views.
        surahDocRef.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, SurahLoadListener(this))
    }

    /**
     * Works on a copy of favorites, because each match is removed from it. With favorites [A, A]
     * and verses A, A, B, the first two verses are marked and B is not. When favorites is empty
     * the loop is skipped, and every item keeps its current isFavorite value.
     */
    fun updateVerseList(verseList: MutableList<AlquranVerseItem>, favorites: List<Surah>) {
        val favoritesNumberList = mutableListOf<Surah>()
        favoritesNumberList.addAll(favorites)

        if (favoritesNumberList.isNotEmpty()) {
            verseList.forEachIndexed { index, item ->
                // A matched favorite is removed so it marks only one verse
                val favIndex = favoritesNumberList.indexOfFirst { fav -> fav.id == item.verseId }
                val itemFav = favIndex >= 0
                if (itemFav) {
                    favoritesNumberList.removeAt(favIndex)
                }
                if (item.isFavorite != itemFav) {
                    // Only items whose flag changes are replaced, and the replacement is a copy
                    // with the new flag.
                    verseList[index] = item.copy(isFavorite = itemFav)
                }
            }
        }

        verseLiveData.set(verseList)

        // Example: focusVerseNumber 5 scrolls to position 4, and only once per fragment instance.
        if (verseList.size > 0 && !scrolledToFocus && focusVerseNumber >= 1) {
            scrolledToFocus = true

            // Scroll to the focused verse
            if (view?.findViewById<RecyclerView>(R.id.quranListAyatRvQuran) != null) {
                requireView().findViewById<RecyclerView>(R.id.quranListAyatRvQuran).apply {
                    this.smoothScrollToPosition(focusVerseNumber - 1)
                }
            }
        }

        // The progress panel is hidden once a list has arrived.
        view?.findViewById<View>(R.id.quranListAyatProgress)?.visibility = View.GONE

        // requireActivity throws when the fragment is not attached, so the toolbar is updated only
        // while added.
        if (isAdded) {
            val listVerseAlquranActivity = requireActivity()
            if (listVerseAlquranActivity is ListVerseAlquranActivity) {
                listVerseAlquranActivity.showJumpDialog(this)

                val quranFileManager = QuranFileManager
                // Exactly one of the two toolbar icons is shown; INVISIBLE keeps the hidden icon's
                // space in the layout.
                if (quranFileManager.isDownloaded(suraId, SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE)) {
                    listVerseAlquranActivity.findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuDownload).visibility = View.INVISIBLE
                    listVerseAlquranActivity.findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio).visibility = View.VISIBLE
                } else {
                    listVerseAlquranActivity.findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuDownload).visibility = View.VISIBLE
                    listVerseAlquranActivity.findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio).visibility = View.INVISIBLE
                }
            }
        }
    }

    // region Fragment Method
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // getInt gives 0 when the key is missing, and 0 means no focus scroll.
            focusVerseNumber = requireArguments().getInt("INTENT_FOCUSTONUMBER_INT")
            requireArguments().getString("INTENT_SURAID_STRING")?.let { suraId = it }
            // Destructuring an array reads its first four elements, so the stored array must have
            // at least four.
            requireArguments().getStringArray("SURA_INFO")?.let { (name, meaning, location, total) ->
                suraName = name; suraMeaning = meaning; suraLocation = location; ayaTotal = total
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        if (activity is ListVerseAlquranActivity) {
            // A fragment whose sura differs from the activity's sura stays without setup, so its
            // views remain empty.
            if (suraId != activity.suraID)
                return

            setupView()
        }
    }
    // endregion

    // region DownloadListener implementation
    override fun downloadCanceled(title: String, path: String, type: SettingListActivity.Companion.SettingType) {
        // Nothing to do when a download is canceled
    }

    /**
     * progress is read as a percentage. The panel and its cancel button are shown only on a call
     * with progress at or below 0 while the panel is hidden, so after onPause or onResume hide it,
     * later positive values update a hidden panel.
     */
    override fun downloadProgress(progress: Double) {
        if (view?.findViewById<View>(R.id.quranListAyatProgress) == null)
            return

        if (progress <= 0 && requireView().findViewById<View>(R.id.quranListAyatProgress).visibility != View.VISIBLE) {
            requireView().findViewById<View>(R.id.quranListAyatProgress).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.quranListAyatProgress).findViewById<Button>(R.id.pbCancel).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.quranListAyatProgress).findViewById<Button>(R.id.pbCancel).setOnClickListener(HideProgressClickListener(this))
        }


        // Values of 100 or more are not drawn; the success or failure callback hides the panel.
        // 42.7 is shown as 42, since toInt drops the fraction.
        if (progress < 100) {
            val finalProgress = progress.toInt()
            requireView().findViewById<View>(R.id.quranListAyatProgress).findViewById<ProgressBar>(R.id.progressBar).apply {
                this.progress = finalProgress
            }
            requireView().findViewById<View>(R.id.quranListAyatProgress).findViewById<TextView>(R.id.pbText).apply {
                this.text = getString(R.string.download_progress_name, "audio", finalProgress)
            }
        }
    }

    /**
     * The message dialog needs a context, so it is skipped once the fragment is detached.
     */
    override fun downloadSuccess(title: String, path: String, type: SettingListActivity.Companion.SettingType) {
        view?.findViewById<View>(R.id.quranListAyatProgress)?.visibility = View.GONE
        context?.let {
            Dialog.message(it, getString(R.string.status_download), getString(R.string.download_berhasil))
        }
    }

    /**
     * Same handling as success, with the failure text.
     */
    override fun downloadFailed(channelId: String?) {
        view?.findViewById<View>(R.id.quranListAyatProgress)?.visibility = View.GONE
        context?.let {  // Display Dialog
            Dialog.message(it, getString(R.string.status_download), getString(R.string.download_gagal))
        }
    }
    // endregion

    override fun onPause() {
        // The panel is hidden whenever the fragment pauses or resumes; it appears again only
        // through downloadProgress.
        view?.findViewById<View>(R.id.quranListAyatProgress)?.visibility = View.GONE
        super.onPause()
    }

    override fun onResume() {
        view?.findViewById<View>(R.id.quranListAyatProgress)?.visibility = View.GONE
        super.onResume()
    }

    override fun onDestroyView() {
        // Detaches the auth listener registered in setupView and the favorites listener, if one is
        // set, before the view goes away.
        FirebaseAuth.getInstance().removeAuthStateListener(userAuthListener)
        favoritesListener?.remove()
        super.onDestroyView()
    }

}
