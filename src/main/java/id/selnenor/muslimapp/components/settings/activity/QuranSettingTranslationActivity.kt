/*
 * Lists the translation versions for the stored Quran language and lets the user switch to, or
 * delete, one through confirmation dialogs whose positive buttons delegate to listener classes.
 * Indonesian versions come from TAFSIR_FILES and English ones from TRANSLATION_FILES, each marked
 * as downloaded and selected. As a DownloadListener, the activity shows or hides a progress bar
 * and reports success or failure in dialogs. A successful download stores the new version in
 * QuranSetting and calls finishWithTranslationResult, which refreshes the list and sets the
 * result: 99 when the version equals the one the screen was opened with, otherwise 100 with a
 * "ChangeType" extra. onCreate must run before any callback, since previousValue, currentVersion
 * and the adapter are lateinit.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.AppConstants
import app.download.DismissDialogOnClickListener
import app.download.DownloadListener
import app.download.QuranFileManager
import app.util.AppUtils
import app.settings.adapter.QuranLanguageSettingAdapter
import app.settings.adapter.QuranTranslationSettingItem
import app.settings.listener.DialogDismissListenerC
import app.settings.listener.DialogDismissListenerD
import app.settings.listener.QuranSettingAdListener
import app.settings.listener.QuranTranslationSettingClickListener
import app.settings.listener.TranslationDownloadAcceptListener
import app.settings.listener.TranslationSelectionDialogListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.mukmin.muslimapp.R

class QuranSettingTranslationActivity : AppCompatActivity(), DownloadListener {

    companion object {
        const val initialValue = 0
    }

    /**
     * Stored version for the current language at creation, used only to mark the initial
     * selection; it stays empty when the language is neither Indonesian nor English.
     */
    var savedTranslation: String = ""
    /**
     * Version passed in the "translation" extra; it never changes and is the baseline that decides
     * the result code.
     */
    lateinit var previousValue: String
    /**
     * Starts equal to previousValue and is reloaded from QuranSetting in
     * finishWithTranslationResult.
     */
    lateinit var currentVersion: String
    /**
     * The adapter receives this same list, so items are mutated in place and then
     * notifyDataSetChanged is called.
     */
    val translationItems = mutableListOf<QuranTranslationSettingItem>()
    lateinit var adapterQuranTranslationSetting: QuranLanguageSettingAdapter

    /**
     * A dialog appears unless the item is both selected and downloaded, so tapping the active,
     * downloaded version does nothing; the position argument is ignored.
     */
    private val onTranslationItemClickListener: (QuranTranslationSettingItem, Int) -> Unit = { quranTranslationSettingItem: QuranTranslationSettingItem, _: Int ->
        if (!quranTranslationSettingItem.selected || !quranTranslationSettingItem.downloaded) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.ganti_terjemahan))
                .setMessage("${getString(R.string.ganti_terjemahan_ke)} ${quranTranslationSettingItem.version}, " +
                        getString(R.string.apakah_anda_yakin_question))
                .setPositiveButton(R.string.yes,
                    TranslationSelectionDialogListener(quranTranslationSettingItem, this))
                .setNegativeButton(R.string.no, DialogDismissListenerC.INSTANCE)
                .show()
        }
    }

    /**
     * The dialog always uses the delete wording, whatever the item's download state; "yes" hands
     * the item to TranslationDownloadAcceptListener.
     */
    private val onDownloadOrDeleteTranslationButtonClickListener: (QuranTranslationSettingItem, Int) -> Unit = { quranTranslationSettingItem: QuranTranslationSettingItem, _: Int ->
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.hapus_terjemahan))
            .setMessage("${getString(R.string.apakah_anda_yakin_question)} ${getString(R.string.hapus_terjemahan)} " +
                    quranTranslationSettingItem.version)
            .setPositiveButton(R.string.yes,
                TranslationDownloadAcceptListener(this, quranTranslationSettingItem))
            .setNegativeButton(R.string.no, DialogDismissListenerD.INSTANCE)
            .show()
    }

    /**
     * Re-queries the download state of every item and marks as selected only the item matching the
     * stored version; it sets a result but does not call finish(). Example: opened with "A" and a
     * download stores "B", so currentVersion becomes "B", which differs from "A", giving code 100
     * with ChangeType "B".
     */
    fun finishWithTranslationResult() {
        for (item in translationItems) {
            val isItemDownloaded = QuranFileManager.instance!!.isDownloaded(item.version,
                SettingListActivity.Companion.SettingType.QURAN_TRANSLATION)
            item.downloaded = isItemDownloaded
            // The language test does not depend on the item; for any other language currentVersion
            // keeps its previous value.
            if (QuranSetting.quranLanguage == "Bahasa Indonesia") {
                currentVersion = QuranSetting.quranTranslationId
            } else if (QuranSetting.quranLanguage == "English") {
                currentVersion = QuranSetting.quranTranslationEn
            }
            item.selected = item.version == currentVersion
        }
        // Called once after all items are updated, so the list redraws with both flags consistent.
        adapterQuranTranslationSetting.notifyDataSetChanged()
        val resultIntent = Intent()
        if (currentVersion == previousValue) {
            setResult(99, resultIntent)
        } else {
            resultIntent.putExtra("ChangeType", currentVersion)
            setResult(100, resultIntent)
        }
    }

    override fun downloadSuccess(title: String, path: String, settingType: SettingListActivity.Companion.SettingType) {
        // Hides the bar that downloadProgress made visible.
        findViewById<ProgressBar>(R.id.quranSettingProgressBar).visibility = View.GONE
        val quranLanguage = QuranSetting.quranLanguage
        if (quranLanguage == "Bahasa Indonesia") {
            // The downloaded title becomes the active version for the current language, which
            // finishWithTranslationResult then reads back as currentVersion.
            QuranSetting.quranTranslationId = title
        } else if (quranLanguage == "English") {
            QuranSetting.quranTranslationEn = title
        }
        val statusDownload = getString(R.string.status_download)
        val successDownload = getString(R.string.download_berhasil)

        // The download may finish after the activity is destroyed, and building a dialog on a
        // destroyed activity would fail, so the message is skipped then.
        if (!isDestroyed) {
            AlertDialog.Builder(this)
                .setTitle(statusDownload)
                .setMessage(successDownload)
                .setCancelable(false)
                .setPositiveButton("OK", DismissDialogOnClickListener.instance)
                .show()
        }

        // Runs even when no dialog was shown, so the list and result are still updated.
        finishWithTranslationResult()
    }

    /**
     * Nothing is done here, so a progress bar made visible by downloadProgress stays visible.
     */
    override fun downloadCanceled(title: String, path: String, settingType: SettingListActivity.Companion.SettingType) {
    }

    override fun downloadFailed(msg: String?) {
        findViewById<ProgressBar>(R.id.quranSettingProgressBar).visibility = View.GONE
        val statusDownload = getString(R.string.status_download)
        val failedDownload = getString(R.string.download_gagal)

        if (!isDestroyed) {
            AlertDialog.Builder(this)
                .setTitle(statusDownload)
                .setMessage(failedDownload)
                .setCancelable(false)
                .setPositiveButton("OK", DismissDialogOnClickListener.instance)
                .show()
        }
    }

    override fun downloadProgress(progress: Double) {
        // The progress value is ignored; the bar is only made visible and is hidden again by the
        // success or failure callbacks.
        findViewById<ProgressBar>(R.id.quranSettingProgressBar).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quran_setting_translation)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        AppUtils.ViewUtils.setupToolbar(this, toolbar )

        val title = getString(R.string.translation_low)
        val titleTextView = findViewById<AppCompatTextView>(R.id.toolbarTitle)
        titleTextView.text = title
        // Set style using the ViewUtils method
        val subtitleTextView = findViewById<AppCompatTextView>(R.id.toolbarSubTitle)
        AppUtils.ViewUtils.styleSubtitle(subtitleTextView)

        val backClickListener = QuranTranslationSettingClickListener(this)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(backClickListener)

        // The "!!" throws if the caller omits the "translation" extra, so callers must always
        // supply it.
        previousValue = intent.getStringExtra("translation")!!
        currentVersion = intent.getStringExtra("translation")!!

        // Only these two language values fill the list; any other leaves it empty.
        val quranLanguage = QuranSetting.quranLanguage
        if (quranLanguage == "Bahasa Indonesia") {
            savedTranslation = QuranSetting.quranTranslationId
            for (item in AppConstants.TAFSIR_FILES) {
                val translationItem = QuranTranslationSettingItem(
                    "Bahasa Indonesia", item.key,
                    QuranFileManager.instance!!.isDownloaded(item.key, SettingListActivity.Companion.SettingType.QURAN_TRANSLATION))
                translationItem.selected = savedTranslation == item.key
                translationItems.add(translationItem)
            }
        } else if (quranLanguage == "English") {
            savedTranslation = QuranSetting.quranTranslationEn
            for (item in AppConstants.TRANSLATION_FILES) {
                val translationItem = QuranTranslationSettingItem(
                    "English", item.key,
                    QuranFileManager.instance!!.isDownloaded(item.key, SettingListActivity.Companion.SettingType.QURAN_TRANSLATION))
                translationItem.selected = savedTranslation == item.key
                translationItems.add(translationItem)
            }
        }

        adapterQuranTranslationSetting = QuranLanguageSettingAdapter(
            translationItems, onTranslationItemClickListener, onDownloadOrDeleteTranslationButtonClickListener
        )

        val quranSettingLanguageRv = findViewById<RecyclerView>(R.id.quranSettingLanguageRv)
        // The safe call skips list setup if the layout has no such RecyclerView.
        quranSettingLanguageRv?.run {
            layoutManager = LinearLayoutManager(this@QuranSettingTranslationActivity)
            addItemDecoration(DividerItemDecoration(this@QuranSettingTranslationActivity, DividerItemDecoration.VERTICAL))
            adapter = adapterQuranTranslationSetting
        }

    }

    /**
     * A new ad request is made on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()

        val adView = findViewById<AdView>(R.id.quranSettingLanguageAdView)
        adView?.run {
            val adRequest = AdRequest.Builder().build()
            loadAd(adRequest)
            adListener = QuranSettingAdListener(this@QuranSettingTranslationActivity)
        }
    }
}
