/*
 * Shows the Quran home screen: a toolbar, a tab pager over the sura list, and a dialog that jumps
 * to a given aya. It also drives a chain of downloads and loads: Arabic text, then
 * transliteration, then the Indonesian translation, then the English one. Each check... method
 * either loads a file that is already downloaded and calls the next check, or starts a download on
 * the IO dispatcher. When that download succeeds, the matching branch of downloadSuccess loads the
 * file and continues the chain. ayatCountOnDb and currentDownloadFile are shared between these
 * steps.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.alquran.activity.QuranSearchActivity
import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.selnenor.muslimapp.model.xml.Sura
import id.mukmin.muslimapp.R
import app.download.AppConstants
import app.download.DismissDialogOnClickListener
import app.download.DownloadListener
import app.download.QuranFileManager
import app.download.QuranXmlParser
import app.ui.callback.OnFinishedLoadingListener
import app.ui.pager.QuranPagerAdapter
import app.viewmodel.QuranViewModel
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements DownloadListener so the download steps can report progress, failure, success and
 * cancel. Every callback that touches the progress panel first checks that the fragment still has
 * a view.
 */
class QuranFragment : Fragment(), DownloadListener, OnFinishedLoadingListener {

    /**
     * Built in onViewCreated. checkDefaultData dereferences it with !!, so any aya count that
     * arrives must come after onViewCreated has run.
     */
    private var alertQuranDownload: AlertDialog? = null
    /**
     * lateinit and assigned only in initJumpDialog. The toolbar jump button shows it, which works
     * because clicks can only arrive after onViewCreated has finished.
     */
    private lateinit var jumpDialog: Dialog
    /**
     * Parsed from the bundled asset in getSurahInfo. It stays null if that parse throws an
     * IOException.
     */
    var listSuraInfo: List<Sura>? = null
    /**
     * Stays -1 until the first value from ayaCountLiveData arrives. A value of 0 makes
     * checkDefaultData show the download prompt.
     */
    var ayatCountOnDb = -1
    /**
     * Label shown in the progress text. Each check... method sets it when it starts a download.
     */
    var currentDownloadFile = ""
    /**
     * Request code passed with the storage permission request.
     */
    var REQUEST_STORAGE = 1

    /**
     * Created on first access by the supplied initializer, so it is not built until a check or
     * count method touches it.
     */
    val viewModel: QuranViewModel by lazy(QuranViewModelInitializer(this, null, null))

    /**
     * Requests the permissions only when at least one of them is missing.
     */
    private fun checkExternalStoragePermissions() {
        if (!hasStoragePermissionGranted()) {
            requestExternalStoragePermission()
        }
    }

    /**
     * True only when both the write and read storage permissions are granted.
     */
    private fun hasStoragePermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Builds the jump dialog once per view. The sura spinner is filled from getSurahNameList, so
     * listSuraInfo must already be loaded when this runs.
     */
    private fun initJumpDialog() {
        jumpDialog = Dialog(requireContext())
        jumpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        jumpDialog.setContentView(R.layout.dialog_jump_aya)
        jumpDialog.setCancelable(true)
        jumpDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val tvOk = jumpDialog.findViewById<AppCompatTextView>(R.id.buttonJumpOk)
        val tvCancel = jumpDialog.findViewById<AppCompatTextView>(R.id.buttonJumpCancel)
        val spinnerJumpSura = jumpDialog.findViewById<AppCompatSpinner>(R.id.spinnerJumpSura)
        val maxLimit = jumpDialog.findViewById<AppCompatTextView>(R.id.textViewJumpLimit)
        val editTextJumpAyaNumber = jumpDialog.findViewById<AppCompatEditText>(R.id.editTextJumpAya)
        // Spinner positions match listSuraInfo indices only while every sura has a tName. The OK
        // handler relies on this to find the sura index.
        val spinnerAdapter = requireContext().let {
            ArrayAdapter<String>(
                it,
                android.R.layout.simple_spinner_item,
                getSurahNameList()
            )
        }
        spinnerJumpSura.adapter = spinnerAdapter
        // Starts on the first sura. The selection listener then fills totalAyat and the limit
        // label.
        spinnerJumpSura.setSelection(0)
        // aya count of the selected sura, updated by the selection listener
        val totalAyat = AtomicReference<Int?>(0)
        // The listener writes the selected sura's aya count into totalAyat, which the OK handler
        // reads.
        spinnerJumpSura.onItemSelectedListener =
            JumpDialogSuraSelectedListener(totalAyat, this, maxLimit, editTextJumpAyaNumber)
        tvOk.setOnClickListener {
            val jumpVerse = editTextJumpAyaNumber.text.toString()
            // Accepts only whole numbers from 1 to totalAyat. For example, with totalAyat 7: "5"
            // passes, "0" and "8" fail, and "abc" becomes 0 through toIntOrNull and fails. The
            // check is written so that toInt only runs after toIntOrNull has produced a number of
            // at least 1.
            if ((jumpVerse != "") && ((jumpVerse.toIntOrNull() ?: 0) >= 1) && (jumpVerse.toInt() <= totalAyat.get()!!)) {
                // Opens the verse list at the chosen sura index and aya number. The dialog stays
                // open.
                startActivity(
                    ListVerseAlquranActivity.createIntent(
                        requireContext(),
                        listSuraInfo?.get(spinnerJumpSura.selectedItemPosition)?.index.toString(),
                        editTextJumpAyaNumber.text.toString().toInt()
                    )
                )
            }
        }

        tvCancel.setOnClickListener {
            jumpDialog.dismiss()
        }
    }

    /**
     * Runtime permission requests exist only from API 23 (M). Below that the branch does nothing.
     * The request goes through the host activity, so its permission-result callback receives
     * REQUEST_STORAGE.
     */
    private fun requestExternalStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.let {
                ActivityCompat.requestPermissions(
                    it as Activity,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    REQUEST_STORAGE
                )
            }
        }
    }

    /**
     * Order matters here. getSurahInfo must fill listSuraInfo before both the pager adapter and
     * initJumpDialog read it. The alert must exist before getAyatCountStatusFromDb can deliver a
     * count.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only asks for permission. Nothing below waits for the user's answer.
        checkExternalStoragePermissions()
        /**
         * Set up toolbar
         */

        if (requireActivity() is AppCompatActivity) {
            (requireActivity() as AppCompatActivity).setSupportActionBar(
                requireView().findViewById<Toolbar>(R.id.quranToolbar)
            )
        }
        // Navigation icon acts like the back button.
        requireView().findViewById<MaterialToolbar>(R.id.quranToolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<AppCompatTextView>(R.id.quranToolbarTvTitle).text =
            getString(R.string.al_quran)
        requireView().findViewById<AppCompatImageView>(R.id.quranToolbarMenuJumpTo)
            .setOnClickListener {
                this.jumpDialog.show()
            }
        requireView().findViewById<AppCompatImageView>(R.id.quranToolbarMenuSearch)
            .setOnClickListener {
                startActivity(Intent(requireContext(), QuranSearchActivity::class.java))
            }
        requireView().findViewById<AppCompatImageView>(R.id.quranToolbarMenuSetting)
            .setOnClickListener {
                startActivity(QuranSettingsActivity.createIntent(requireContext()))
            }

        /**
         * Initialize Dialog
         */
        alertQuranDownload = requireContext().let {
            // The prompt cannot be cancelled, so the user must choose. Cancel leaves the screen;
            // OK starts the download chain with checkArabicText.
            AlertDialog.Builder(it).apply {
                setTitle(getString(R.string.default_quran_text))
                setCancelable(false)
                setMessage(getString(R.string.wait_donwload_quran_db))
                setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                    requireActivity().onBackPressed()
                }
                setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    checkArabicText()
                }
            }.create()
        }

        // Observes the stored aya count. A count of 0 triggers the download prompt.
        getAyatCountStatusFromDb()
        getSurahInfo()

        // Tab Section
        val titles = listOf(
            getString(R.string.quran_tab_surah),
            getString(R.string.quran_tab_juz),
            getString(R.string.quran_tab_favourite)
        )
        // Tab titles are matched by position: 0 sura, 1 juz, 2 favourites.
        QuranPagerAdapter(requireActivity(), listSuraInfo, titles).also {
            requireView().findViewById<ViewPager2>(R.id.viewpagerQuranSura).apply {
                adapter = it
            }
            // attach tab to pager
            TabLayoutMediator(
                requireView().findViewById(R.id.tabQuranSura),
                requireView().findViewById<ViewPager2>(R.id.viewpagerQuranSura)
            ) { tab, position -> tab.text = it.titles[position] }.attach()
            // The first colour is for unselected tabs, the second for the selected tab.
            requireView().findViewById<TabLayout>(R.id.tabQuranSura).setTabTextColors(
                Color.parseColor("#555259"),
                Color.parseColor("#3d2679")
            )
        }

        // Jump To
        initJumpDialog()
    }

    /**
     * Only a count of exactly 0 prompts. The isShowing check stops a repeated LiveData emission
     * from showing the dialog twice.
     */
    fun checkDefaultData(ayatCount: Int) {
        if (ayatCount == 0) {
            if (!alertQuranDownload!!.isShowing) {
                alertQuranDownload!!.show()
            }
        }
    }

    /**
     * Shows a failure message and hides the progress panel. The chain stops here, because no next
     * check is called.
     */
    override fun downloadFailed(message: String?) {
        val title =
            requireContext().let { requireContext().getString(R.string.status_download) }
        val downloadTusuk =
            requireContext().let { requireContext().getString(R.string.download_gagal) }
        // Skips the dialog when the host activity is already destroyed.
        if (!(requireContext() as Activity).isDestroyed) {
            AlertDialog.Builder(requireContext()).apply {
                setTitle(title)
                setMessage(downloadTusuk)
                setCancelable(false)
                setPositiveButton("OK", DismissDialogOnClickListener.instance)
            }.show()
        }

        requireView().findViewById<View>(R.id.progressbarQuranFragment).visibility =
            View.GONE

    }

    /**
     * Called repeatedly while a download runs. The panel is shown and its cancel button wired only
     * on the call where the panel is not yet visible.
     */
    override fun downloadProgress(progress: Double) {


        if (view?.findViewById<View>(R.id.progressbarQuranFragment) != null) {

            // init
            if (requireView().findViewById<View>(R.id.progressbarQuranFragment).visibility
                != View.VISIBLE
            ) {
                requireView().findViewById<View>(R.id.progressbarQuranFragment).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.progressbarQuranFragment)
                    .findViewById<Button>(R.id.pbCancel).apply { visibility = View.VISIBLE }
                requireView().findViewById<View>(R.id.progressbarQuranFragment)
                    .findViewById<Button>(R.id.pbCancel).setOnClickListener {
                        requireView().findViewById<View>(R.id.progressbarQuranFragment).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.progressbarQuranFragment)
                            .findViewById<Button>(R.id.pbCancel).visibility = View.GONE

                        // stop the running download task
                        QuranFileManager.currentTask?.cancel()
                        requireActivity().onBackPressed()
                    }

            }

            // progress
            if (progress < 100) {
                requireView().findViewById<View>(R.id.progressbarQuranFragment)
                    .findViewById<ProgressBar>(R.id.progressBar).progress = progress.toInt()
                requireView().findViewById<View>(R.id.progressbarQuranFragment)
                    .findViewById<TextView>(R.id.pbText).text =
                    getString(R.string.download_progress_name, currentDownloadFile, progress.toInt())
            }

        }

    }

    /**
     * Continues the chain after a download. Text goes to transliteration, transliteration goes to
     * the Indonesian translation, and that goes to English, which ends it. Other types are
     * ignored. Nothing happens if the view is gone.
     */
    override fun downloadSuccess(title: String, path: String, type: SettingType) {
        if (view?.findViewById<View>(R.id.progressbarQuranFragment) != null) {
            requireView().findViewById<View>(R.id.progressbarQuranFragment).visibility =
                View.GONE

            // Restores touch input on the window once a download has finished.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            when (type) {
                SettingType.QURAN_TRANSLITERATION -> {
                    // The file name is looked up by the current transliteration setting and loaded
                    // from the transliterations folder.
                    val liteQuranPath =
                        AppConstants.LITEQURAN_FILES[QuranSetting.quranTransliteration]
                    QuranXmlParser.instance.loadSuraList(
                        "quran/transliterations/$liteQuranPath",
                        viewModel,
                        1,
                        "TRANSLITERATION"
                    )

                    // Next load translation
                    checkTranslationIndonesia()
                }
                SettingType.QURAN_TEXT -> {
                    // The Arabic file is chosen by the current text setting, as in
                    // checkArabicText.
                    val arabicTextPath = AppConstants.QURAN_SIMPLE_FILES[QuranSetting.quranText]
                    QuranXmlParser.instance.loadSuraList(
                        "quran/$arabicTextPath",
                        viewModel,
                        ayatCountOnDb,
                        "ARABIC"
                    )

                    // Next load transliteration
                    checkTransliteration()
                }
                SettingType.QURAN_TRANSLATION -> {
                    // Translations are told apart only by exact title match. A title that matches
                    // neither loads nothing.
                    if (title == "Kementerian Agama RI") { // Load translation file for indonesia
                        val translationPath = AppConstants.TAFSIR_FILES["Kementerian Agama RI"]
                        QuranXmlParser.instance.loadSuraList(
                            "quran/translations/id/$translationPath", viewModel,
                            1, "TRANSLATION", "Bahasa Indonesia"
                        )

                        // next load translation in english
                        checkTranslationEnglish()
                    } else if (title == "Saheeh International") { // Load tranlation file for English
                        val translationFilePathEn =
                            AppConstants.TRANSLATION_FILES["Saheeh International"]
                        QuranXmlParser.instance.loadSuraList(
                            "quran/translations/en/$translationFilePathEn",
                            viewModel,
                            1, "TRANSLATION", "English"
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * First step of the chain. If the text is already downloaded, it loads it and waits for a
     * positive stored aya count before moving on to transliteration.
     */
    fun checkArabicText() {

        if (!QuranFileManager.instance.isDownloaded("Simple Enhanced", SettingType.QURAN_TEXT)) {
            Log.d("here", "1")
            // The download runs as a background coroutine, not tied to the fragment's lifecycle.
            // Its completion comes back through the DownloadListener callbacks.
            GlobalScope.launch {
                withContext(Dispatchers.IO, DownloadQuranTextBlock(this@QuranFragment))
            }
            currentDownloadFile = "Arabic Text"
        } else {
            Log.d("here", "2")
            val arabicTextPath = AppConstants.QURAN_SIMPLE_FILES[QuranSetting.quranText]
            QuranXmlParser.instance.loadSuraList(
                "quran/$arabicTextPath",
                viewModel,
                ayatCountOnDb,
                "ARABIC"
            )

            // Re-reads the count after loading. The observer calls checkTransliteration only when
            // the count is above 0, so an empty store stops the chain.
            viewModel.loadAyaCounts()
            viewModel.ayaCountLiveData.observe(viewLifecycleOwner, { count ->
                ayatCountOnDb = count
                Log.d("count db", " ayat count now ${count} ")
                if (ayatCountOnDb > 0) {
                    checkTransliteration()
                }
            })
        }

    }

    /**
     * Second step. It downloads the transliteration if it is missing; otherwise it loads the file
     * using the current ayatCountOnDb and moves to the Indonesian translation.
     */
    fun checkTransliteration() {
        if (!QuranFileManager.instance.isDownloaded("Litequran.net", SettingType.QURAN_TRANSLITERATION)) {
            GlobalScope.launch {
                withContext(Dispatchers.IO, DownloadTransliterationBlock(this@QuranFragment))
            }
            currentDownloadFile = "Transliteration"
        } else {
            val liteQuranPath =
                AppConstants.LITEQURAN_FILES[QuranSetting.quranTransliteration]
            QuranXmlParser.instance.loadSuraList(
                "quran/transliterations/$liteQuranPath",
                viewModel,
                ayatCountOnDb,
                "TRANSLITERATION"
            )

            // Next load translation
            checkTranslationIndonesia()
        }
    }

    /**
     * Third step. It works the same way for the Indonesian translation and then calls
     * checkTranslationEnglish.
     */
    fun checkTranslationIndonesia() {
        if (!QuranFileManager.instance.isDownloaded(
                "Kementerian Agama RI", SettingType.QURAN_TRANSLATION, "Bahasa Indonesia"
            )
        ) {
            GlobalScope.launch {
                withContext(Dispatchers.IO, DownloadIndonesianTranslationBlock(this@QuranFragment))
            }
            currentDownloadFile = "Translation Indonesia"
        } else { // Load translation file for indonesia
            val translationPath = AppConstants.TAFSIR_FILES["Kementerian Agama RI"]
            QuranXmlParser.instance.loadSuraList(
                "quran/translations/id/$translationPath",
                viewModel,
                ayatCountOnDb,
                "TRANSLATION",
                "Bahasa Indonesia"
            )

            checkTranslationEnglish()
        }
    }

    /**
     * Last step. Once the English file is loaded, it waits 10000 ms (10 seconds) before hiding the
     * panel and restoring touch input.
     */
    fun checkTranslationEnglish() {
        if (!QuranFileManager.instance.isDownloaded(
                "Saheeh International", SettingType.QURAN_TRANSLATION, "English"
            )
        ) {
            GlobalScope.launch {
                withContext(Dispatchers.IO, DownloadEnglishTranslationBlock(this@QuranFragment))
            }
            currentDownloadFile = "Translation English"
        } else { // Load tranlation file for English
            // Reads the shared count at call time, which is after the earlier steps have updated
            // it.
            val ayatCount = this@QuranFragment.ayatCountOnDb
            val translationFilePathEn = AppConstants.TRANSLATION_FILES["Saheeh International"]
            QuranXmlParser.instance.loadSuraList(
                "quran/translations/en/$translationFilePathEn",
                viewModel,
                ayatCount,
                "TRANSLATION",
                "English"
            )
            Handler().postDelayed({
                // The delayed block can run after the view is gone, so it checks for the view and
                // uses activity?. before touching anything.
                if (view?.findViewById<View>(R.id.progressbarQuranFragment) != null) {
                    requireView().findViewById<View>(R.id.progressbarQuranFragment).visibility =
                        View.GONE
                }
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }, 10000)
        }
    }

    /**
     * Inflates without attaching. The fragment manager adds the view to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_quran, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    /**
     * Removes the file of a cancelled download. Any exception is only logged, so cancellation
     * never crashes the screen.
     */
    override fun downloadCanceled(title: String, path: String, type: SettingType) {
        try {
            QuranFileManager.instance.deleteDownload(requireContext(), title, type, false)
        } catch (e: Exception) {
            e.message?.let { Log.e("delete downloaded file", it) }
        }
    }

    /**
     * Leaving the screen stops the current download, so the chain does not continue in the
     * background. The panel is hidden when a view exists.
     */
    override fun onPause() {
        super.onPause()
        // stop the running download task
        QuranFileManager.currentTask?.cancel()
        if (view?.findViewById<View>(R.id.progressbarQuranFragment) == null) return
        requireView().findViewById<View>(R.id.progressbarQuranFragment).visibility = View.GONE
    }

    /**
     * Clears any panel left visible from before the pause.
     */
    override fun onResume() {
        super.onResume()
        if (view?.findViewById<View>(R.id.progressbarQuranFragment) == null) return
        requireView().findViewById<View>(R.id.progressbarQuranFragment).visibility = View.GONE
    }

    /**
     * Observes with viewLifecycleOwner, so it must run after the view exists and stops when the
     * view is destroyed.
     */
    fun getAyatCountStatusFromDb() {
        viewModel.loadAyaCounts()
        viewModel.ayaCountLiveData.observe(viewLifecycleOwner, { count ->
            ayatCountOnDb = count
            checkDefaultData(ayatCountOnDb)
        })
    }

    /**
     * Parses the bundled sura list on the calling thread. On an IOException, listSuraInfo stays
     * null and the pager and spinner get no suras.
     */
    fun getSurahInfo() {
        try {
            val inputStream = requireContext().assets.open("quran_data.xml")
            listSuraInfo =
                QuranXmlParser.instance.parseSuras(inputStream, "GET LIST SURA", -1)

        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns an empty list when listSuraInfo is null. Suras without a tName are skipped.
     */
    fun getSurahNameList(): List<String> {
        return ArrayList<String>().apply {
            listSuraInfo?.forEach { sura ->
                sura.tName?.let { name ->
                    add(name)
                }
            }
        }
    }

    companion object {
        /**
         * Gives the fragment an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance() =
            QuranFragment().apply {
                arguments = Bundle().apply {}
            }
    }

    override fun onFinishedLoading(tag: String, subChapter: Int) {

    }
}
