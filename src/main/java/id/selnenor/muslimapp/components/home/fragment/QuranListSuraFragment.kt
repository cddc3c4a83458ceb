/*
 * Shows the Quran's suras in a RecyclerView and marks each row with whether its recitation audio
 * is already on the device. Rows come from a sura list handed in through newInstance or, when none
 * was given, from the bundled XML asset. Two row handlers open the verse screen, and a third asks
 * whether to download the surah's audio and then starts the download on a background coroutine.
 * The fragment is its own DownloadListener, so progress, success, failure and cancel callbacks
 * drive the shared quranAudioProgress view and refresh the downloaded flags. onPause cancels
 * QuranFileManager's current task, and onResume hides the progress views and re-checks downloads.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.gone
import app.util.visible
import app.quran.adapter.QuranSurahAdapter
import app.quran.adapter.QuranSurahItem
import app.download.DismissDialogOnClickListener
import app.download.DownloadListener
import app.download.QuranFileManager
import app.download.QuranXmlParser
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.selnenor.muslimapp.model.xml.Sura
import id.mukmin.muslimapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class QuranListSuraFragment : Fragment(), DownloadListener {
    private lateinit var quranListSurahAdapter: QuranSurahAdapter

    /**
     * This is the adapter's backing list. checkDownloadedItems edits these same objects in place,
     * which is why notifyDataSetChanged alone is enough to redraw them.
     */
    private val listQuranSurahItem = mutableListOf<QuranSurahItem>()

    /**
     * When this is null, onViewCreated parses the list from the asset. It is set only through
     * newInstance and is not kept in the fragment arguments, so a fragment recreated by the system
     * starts with null and uses the asset.
     */
    var listSura: List<Sura>? = null

    companion object {
        fun newInstance(listSura: List<Sura>?): QuranListSuraFragment {
            val instance = QuranListSuraFragment()
            instance.listSura = listSura
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quran_sura_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again each time the view is rebuilt, for example when returning from
        // the back stack. Without this clear, every row would be added a second time.
        listQuranSurahItem.clear()
        if (listSura == null) {
            try {
                val inputStream = requireContext().assets.open("quran_data.xml")
                listSura = QuranXmlParser.parseSuras(
                    inputStream,
                    "GET LIST SURA",
                    -1
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Each Sura becomes one row. Its index is stored as a digit string id, and that id is also
        // the key passed to isDownloaded with the recitation-source setting type.
        listSura!!.forEach { sura ->
            val item = QuranSurahItem(
                sura.index.toString(), // hanya angka
                sura.index,
                sura.name.toString(),
                sura.tName.toString(),
                "",
                sura.ayas,
                sura.type.toString(),
                QuranFileManager.isDownloaded(sura.index.toString(), SettingType.QURAN_RECITATION_SOURCE)
            )
            listQuranSurahItem.add(item)
        }

        // The first and third callbacks both show the spinner and open ListVerseAlquranActivity
        // with the row id and -1; only the third also passes true. The second callback asks before
        // downloading.
        quranListSurahAdapter = QuranSurahAdapter(
            listQuranSurahItem,
            { item, _ ->
                getView()?.findViewById<ProgressBar>(R.id.progress_quran_sura)?.visible()

                val context = requireContext()
                startActivity(ListVerseAlquranActivity.createIntent(context, item.id, -1))
            },
            { item, _ ->
                AlertDialog.Builder(requireContext())
                    .apply {
                        // The prompt joins the murottal label, the currently selected recitation
                        // source and the surah's Latin name.
                        setMessage("${getString(R.string.murottal_audio)} ${QuranSetting.quranRecitationSource} ${
                            getString(
                                R.string.untuk
                            )
                        } ${item.surahNameLatin} ${getString(R.string.download_not_yet)}")
                        setPositiveButton(R.string.yes) { _, _ ->
                            // Download the surah audio off the main thread
                            GlobalScope.launch {
                                // requireContext is called when this IO block runs, not when the
                                // button is tapped, so the fragment must still be attached at that
                                // moment. The launch uses GlobalScope, so it is not tied to this
                                // fragment's lifecycle.
                                withContext(Dispatchers.IO) {
                                    QuranFileManager.downloadAudio(
                                        requireContext(),
                                        item.id.toInt(),
                                        this@QuranListSuraFragment
                                    )
                                }
                            }
                        }
                        setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
                    }.show()
            },
            { item, _ ->
                getView()?.findViewById<ProgressBar>(R.id.progress_quran_sura)?.visible()
                val context = requireContext()
                startActivity(
                    ListVerseAlquranActivity.createIntent(
                        context,
                        item.id,
                        -1,
                        true
                    )
                )
            }
        )
        // getView is non-null here because onViewCreated receives the inflated view.
        getView()?.findViewById<RecyclerView>(R.id.recyclerViewListQuranTab)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
            adapter = quranListSurahAdapter
        }
    }

    override fun onResume() {
        super.onResume()

        // Hides the spinner shown by a row tap before the verse screen opened, so it is gone when
        // the user comes back.
        getView()?.findViewById<View>(R.id.quranAudioProgress)?.gone()
        val progressBar = getView()?.findViewById<ProgressBar>(R.id.progress_quran_sura)
        progressBar?.gone()

        // A download may have finished while the fragment was paused, so the flags are read again.
        checkDownloadedItems()
    }

    override fun onPause() {
        super.onPause()
        Log.d("listSura_", "pause")
        // Stop any running audio download
        QuranFileManager.currentTask?.cancel()
        getView()?.findViewById<View>(R.id.quranAudioProgress)?.gone()
    }

    /**
     * Re-reads every row's downloaded flag and redraws the whole list. It depends on
     * quranListSurahAdapter, so calling it before onViewCreated has run throws for the
     * uninitialized lateinit.
     */
    fun checkDownloadedItems() {
        listQuranSurahItem.forEach {
            it.apply {
                it.audioDownloaded = QuranFileManager.isDownloaded(
                    it.id, SettingType.QURAN_RECITATION_SOURCE
                )
            }
        }
        quranListSurahAdapter.notifyDataSetChanged()
    }

    override fun downloadSuccess(title: String, path: String, type: SettingType) {
        // Download callbacks can arrive after the view has been destroyed; this check makes them
        // do nothing in that case.
        if (getView()?.findViewById<View>(R.id.quranAudioProgress) == null) return
        getView()!!.findViewById<View>(R.id.quranAudioProgress).visibility = View.GONE


        val status_download = requireContext().getString(R.string.status_download)
        val status = requireContext().getString(R.string.download_berhasil)
        // The context is cast to Activity, and the result dialog is skipped if that activity is
        // already destroyed.
        if (!(requireContext() as Activity).isDestroyed) {
            AlertDialog.Builder(requireContext())
                .setTitle(status_download)
                .setMessage(status)
                .setCancelable(false)
                .setPositiveButton("OK", DismissDialogOnClickListener.instance)
                .show()
        }
        // Refreshes the list so the downloaded surah's row shows its new state.
        checkDownloadedItems()
    }

    /**
     * Unlike downloadSuccess, this does not refresh the list, because nothing new has been saved.
     */
    override fun downloadFailed(status: String?) {
        if (getView()?.findViewById<View>(R.id.quranAudioProgress) == null) return
        getView()!!.findViewById<View>(R.id.quranAudioProgress).visibility = View.GONE

        val status_download = requireContext().getString(R.string.status_download)
        val status = requireContext().getString(R.string.download_gagal)
        if (!(requireContext() as Activity).isDestroyed) {
            AlertDialog.Builder(requireContext())
                .setTitle(status_download)
                .setMessage(status)
                .setCancelable(false)
                .setPositiveButton("OK", DismissDialogOnClickListener.instance)
                .show()
        }

    }

    override fun downloadProgress(progress: Double) {
        if (getView()?.findViewById<View>(R.id.quranAudioProgress) == null) return

        // Show progress view & cancel button when progress is not above 0 and the view is hidden
        if (progress <= 0.0 && getView()!!.findViewById<View>(R.id.quranAudioProgress).visibility != View.VISIBLE
        ) {
            getView()!!.findViewById<View>(R.id.quranAudioProgress).visibility = View.VISIBLE

            // Cancel button
            getView()!!.findViewById<View>(R.id.quranAudioProgress)
                .findViewById<Button>(R.id.pbCancel).visibility = View.VISIBLE

            getView()!!.findViewById<View>(R.id.quranAudioProgress)
                .findViewById<Button>(R.id.pbCancel).setOnClickListener {
                    // Hides the button and the view first, then cancels the task, so the screen is
                    // cleared even if no cancel callback follows.
                    getView()!!.findViewById<View>(R.id.quranAudioProgress)
                        .findViewById<Button>(R.id.pbCancel).visibility = View.GONE
                    getView()!!.findViewById<View>(R.id.quranAudioProgress).visibility = View.GONE

                    QuranFileManager.currentTask?.cancel()
                }
        }

        // For example, 37.6 sets the bar to 37 and shows 37 in the text. A value of 100.0 or more
        // is not written, so the last value below 100 stays on screen until success hides the
        // view.
        if (progress < 100.0) {
            getView()!!.findViewById<View>(R.id.quranAudioProgress)
                .findViewById<ProgressBar>(R.id.progressBar).progress = progress.toInt()
            getView()!!.findViewById<View>(R.id.quranAudioProgress)
                .findViewById<TextView>(R.id.pbText).text =
                getString(R.string.download_progress_name, "audio", progress.toInt())
        }
    }

    /**
     * Cancelling only hides the progress view; the downloaded flags are not read again here.
     */
    override fun downloadCanceled(title: String, path: String, type: SettingType) {
        if (getView()?.findViewById<View>(R.id.quranAudioProgress) == null) return

        getView()?.findViewById<View>(R.id.quranAudioProgress)?.gone()
    }
}
