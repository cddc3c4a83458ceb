/*
 * Fetches Quran data files (text, translations, transliterations and reciter audio) from a
 * Firebase Storage bucket into app-specific external storage, checks whether they are present
 * locally, deletes them, and shares a verse as plain text. downloadFile, isDownloaded and
 * deleteDownload each map a setting type and title to a folder and file name by their own copy of
 * the same rules, so a change to one mapping must be made in all three or files will be fetched
 * where the others never look. Transfers report through a DownloadListener: a queued 0 % progress
 * call, then progress and a success, failure or cancel callback. The single currentTask slot holds
 * the transfer that cancelDownload stops.
 */
package app.download

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.Html
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageTask
import com.facebook.FacebookSdk
import android.os.Handler
import android.os.Looper
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.mukmin.muslimapp.R
import app.quran.data.AlquranVerseItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kotlin object, so every caller shares one currentTask slot.
 */
object QuranFileManager {
    /**
     * Exposes the object to Java callers as a static field.
     */
    @JvmField
    val instance: QuranFileManager = this

    /**
     * One slot for all transfers: starting a second download overwrites it, after which
     * cancelDownload reaches only the newer task.
     */
    @JvmField
    var currentTask: StorageTask<FileDownloadTask.TaskSnapshot>? = null

    /** Percent done of a transfer (0-100). */
    private fun percentOf(snapshot: FileDownloadTask.TaskSnapshot): Double =
        100.0 * snapshot.bytesTransferred / snapshot.totalByteCount.coerceAtLeast(1)

    /** Tells the listener, on the main thread, that a transfer starts (0 %), as the storage SDK does. */
    private fun reportStart(listener: DownloadListener) {
        // Posting to the main looper puts the 0 % call on the UI thread even when reportStart runs
        // inside the IO dispatcher in downloadAudio.
        Handler(Looper.getMainLooper()).post { listener.downloadProgress(0.0) }
    }

    /**
     * Does nothing when no task is stored; cancelling fires the task's canceled listener, which
     * removes the partial file.
     */
    fun cancelDownload() {
        currentTask?.cancel()
    }

    /**
     * Returns the app-specific external directory for path under the application context that
     * FacebookSdk hands out.
     */
    fun getDataDir(path: String): File? {
        // Makes sure the SDK holding the application context is initialized first
        val appContext = FacebookSdk.getApplicationContext()

        // getExternalFilesDir creates missing folders and can return null when storage is
        // unavailable; File(null, name) then resolves the name on its own.
        return ContextWrapper(appContext).getExternalFilesDir(path)
    }

    /**
     * Maps type and title to a folder and file, then starts a transfer from the same relative path
     * in the bucket to the same path on the device.
     */
    fun downloadFile(
        title: String,
        listener: DownloadListener,
        type: SettingListActivity.Companion.SettingType,
        language: String
    ) {
        // For a type in the else branch, or a translation language other than the two handled,
        // these keep their initial values.
        var folderPath = ""
        var fileName = ""
        when (type) {
            SettingListActivity.Companion.SettingType.QURAN_TEXT -> {
                // toString turns a title missing from the map into the text null, so the lookup
                // never throws.
                fileName = AppConstants.QURAN_SIMPLE_FILES[title].toString()
                folderPath = "quran"
            }

            SettingListActivity.Companion.SettingType.QURAN_TRANSLATION -> {
                // Language is matched by its exact display string; any other spelling leaves the
                // folder unset.
                if (language == "Bahasa Indonesia") {
                    fileName =
                        AppConstants.TAFSIR_FILES[title].toString()
                    folderPath = "quran/translations/id"
                } else if (language == "English") {
                    fileName =
                        AppConstants.TRANSLATION_FILES[title].toString()
                    folderPath =
                        "quran/translations/en"
                }
            }

            SettingListActivity.Companion.SettingType.QURAN_TRANSLITERATION -> {
                fileName =
                    AppConstants.LITEQURAN_FILES[title].toString()
                folderPath = "quran/transliterations"
            }

            SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE -> {
                // The reciter folder comes from the current setting, not a parameter, and the
                // title is used as the file name as given.
                folderPath =
                    "quran/audio/" + AppConstants.RECITER_FILES[QuranSetting.quranRecitationSource]
                fileName = title
            }

            else -> {}
        }
        val downloadDir = getDataDir(folderPath)
        val destinationFile = File(downloadDir, fileName)
        val storage = FirebaseStorage.getInstance()
        // Example: folder quran/translations/en and file F give bucket path
        // quran/translations/en/F and local file <external files>/quran/translations/en/F.
        val storageRef = storage.getReferenceFromUrl("gs://app-storage.example/$folderPath/$fileName")
        // Queued before getFile starts the transfer.
        reportStart(listener)
        val task = storageRef.getFile(destinationFile)
        // Clears the slot before notifying so a new download started from the callback is not
        // wiped afterwards.
        task.addOnSuccessListener {
            currentTask = null
            listener.downloadSuccess(title, destinationFile.absolutePath, type)
        }
        task.addOnFailureListener {
            currentTask = null
            listener.downloadFailed(it.message)
        }
        // percentOf divides by the total, treating zero as 1; 512 of 2048 bytes reports 25.0.
        task.addOnProgressListener { taskSnapshot ->
            listener.downloadProgress(percentOf(taskSnapshot))
        }
        // Removing the partial file keeps isDownloaded from counting a truncated download as
        // present.
        task.addOnCanceledListener {
            destinationFile.delete()
            listener.downloadCanceled(title, destinationFile.absolutePath, type)
        }
        // Stored after the listeners are attached, so cancelDownload can act on it from here on.
        currentTask = task
    }

    /**
     * Downloads the zip for one sura of the current reciter and passes it to ZipExtractCallback;
     * alerts are shown on failure, error and cancel.
     */
    suspend fun downloadAudio(context: Context, suraNumber: Int, listener: DownloadListener) {
        val folderPath = "quran/audio/${AppConstants.RECITER_FILES[QuranSetting.quranRecitationSource]}"
        val fileName = "$suraNumber.zip"
        val downloadDir = getDataDir(folderPath)
        val destinationFile = File(downloadDir, fileName)
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.getReferenceFromUrl("gs://app-storage.example/$folderPath/$fileName")
        // Only creating the task runs on the IO dispatcher; Firebase runs these listeners on the
        // main thread by default, which the dialogs need.
        withContext(Dispatchers.IO) {
            reportStart(listener)
            val task = storageRef.getFile(destinationFile)
            task.addOnSuccessListener {
                try {
                    // Any exception thrown while handling the zip becomes an alert plus
                    // downloadFailed instead of escaping the listener.
                    ZipExtractCallback(destinationFile, context, suraNumber, listener).onSuccess(it)
                } catch (e: Exception) {
                    showAlert(
                        context,
                        "Penginstalan gagal",
                        "Instalasi audio ayat $suraNumber gagal dilakukan :(\nKurangnya ruang penyimpanan biasanya menjadi penyebabnya. Mohon sedikit kosongkan ruang dihp anda kemudian coba lagi :)"
                    )
                    listener.downloadFailed(e.message)
                }
                currentTask = null
            }
            task.addOnFailureListener {
                showAlert(
                    context,
                    "Penginstalan gagal",
                    "Instalasi audio ayat gagal dilakukan :(\nKurangnya ruang penyimpanan biasanya menjadi penyebabnya. Mohon sedikit kosongkan ruang dihp anda kemudian coba lagi :)"
                )
                listener.downloadFailed(it.message)
                currentTask = null
            }
            task.addOnProgressListener { taskSnapshot ->
                listener.downloadProgress(percentOf(taskSnapshot))
            }
            // On cancel the zip is removed and the sura number is reported as the title, with the
            // recitation-source type.
            task.addOnCanceledListener {
                showAlert(
                    context,
                    "Penginstalan terganggu",
                    "Instalasi audio ayat $suraNumber gagal dikarenakan nya koneksi internet yang terputus :(\nMohon cek kembali koneksi internet anda. Tidak lupa, sebaiknya gunakan koneksi wifi untuk mencegah terjadinya 'bocor ya paket datanya lagi :(' :)"
                )
                destinationFile.delete()
                listener.downloadCanceled(suraNumber.toString(), destinationFile.absolutePath, SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE)
            }
            QuranFileManager.currentTask = task
        }
    }

    /**
     * JvmStatic and JvmOverloads give Java a static method with and without language; the default
     * is read from the setting on each call.
     */
    @JvmStatic
    @JvmOverloads
    fun isDownloaded(
        title: String,
        type: SettingListActivity.Companion.SettingType,
        language: String = QuranSetting.quranLanguage
    ): Boolean {
        var dataDirName = ""
        var downloadFileName = ""
        when (type) {
            SettingListActivity.Companion.SettingType.QURAN_TEXT -> {
                downloadFileName =
                    AppConstants.QURAN_SIMPLE_FILES[title].toString()
                dataDirName = "quran"
            }

            SettingListActivity.Companion.SettingType.QURAN_TRANSLATION -> {
                if (language == "Bahasa Indonesia") {
                    downloadFileName =
                        AppConstants.TAFSIR_FILES[title].toString()
                    dataDirName =
                        "quran/translations/id"
                } else if (language == "English") {
                    downloadFileName =
                        AppConstants.TRANSLATION_FILES[title].toString()
                    dataDirName =
                        "quran/translations/en"
                }
            }

            SettingListActivity.Companion.SettingType.QURAN_TRANSLITERATION -> {
                downloadFileName =
                    AppConstants.LITEQURAN_FILES[title].toString()
                dataDirName = "quran/transliterations"
            }

            SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE -> {
                dataDirName =
                    "quran/audio/" + AppConstants.RECITER_FILES[QuranSetting.quranRecitationSource]
                downloadFileName = title
            }

            else -> {}
        }
        // Same folder and file mapping as downloadFile, so both point at one local file.
        val downloadDir = getDataDir(dataDirName)
        val localFile = File(downloadDir, downloadFileName)
        // Example: an audio entry that is a directory counts only if it has at least one entry; an
        // empty folder gives false, while a plain file falls through to exists.
        if (type == SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE && localFile.isDirectory) {
            return localFile.list().isNotEmpty()
        }
        return localFile.exists()
    }

    /**
     * Removes a downloaded file or folder and, when showDialog is set, tells the user the result,
     * except for recitation sources.
     */
    fun deleteDownload(
        context: Context,
        title: String,
        type: SettingListActivity.Companion.SettingType,
        showDialog: Boolean
    ) {
        var dataDirName = ""
        var downloadFileName = ""
        when (type) {
            SettingListActivity.Companion.SettingType.QURAN_TEXT -> {
                downloadFileName =
                    AppConstants.QURAN_SIMPLE_FILES[title].toString()
                dataDirName = "quran"
            }

            SettingListActivity.Companion.SettingType.QURAN_TRANSLATION -> {
                // Uses the saved language rather than a parameter, unlike downloadFile and
                // isDownloaded.
                val quranLanguage = QuranSetting.quranLanguage
                if (quranLanguage == "Bahasa Indonesia") {
                    downloadFileName =
                        AppConstants.TAFSIR_FILES[title].toString()
                    dataDirName =
                        "quran/translations/id"
                } else if (quranLanguage == "English") {

                    downloadFileName =
                        AppConstants.TRANSLATION_FILES[title].toString()
                    dataDirName =
                        "quran/translations/en"
                }
            }

            SettingListActivity.Companion.SettingType.QURAN_TRANSLITERATION -> {
                downloadFileName =
                    AppConstants.LITEQURAN_FILES[title].toString()
                dataDirName = "quran/transliterations"
            }

            // Same path as QURAN_RECITATION_SOURCE but without removing the zip or changing the
            // recorded state.
            SettingListActivity.Companion.SettingType.QURAN_RECITATION_FILES -> {
                dataDirName =
                    "quran/audio/" + AppConstants.RECITER_FILES[QuranSetting.quranRecitationSource]
                downloadFileName = title
            }

            SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE -> {
                dataDirName =
                    "quran/audio/" + AppConstants.RECITER_FILES[QuranSetting.quranRecitationSource]
                downloadFileName = title
                // the folder {title}/ is what counts as downloaded; the zip it came from goes too
                File(getDataDir(dataDirName), "$title.zip").delete()
                // The downloaded flag is cleared here, before and regardless of whether the folder
                // deletion below succeeds.
                DownloadStateManager.setDownloaded(context, title, type, false)
            }

            else -> {}
        }
        val downloadDir = getDataDir(dataDirName)
        val destinationFile = File(downloadDir, downloadFileName)
        // A missing file ends the call silently, with no dialog.
        if (destinationFile.exists()) {
            // deleteRecursively removes folders such as extracted audio as well as single files.
            if (destinationFile.deleteRecursively()) {
                if (type != SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE
                    && showDialog
                ) {
                    showAlert(
                        context,
                        "Penghapusan data berhasil",
                        "Data $title telah berhasil dihapus"
                    )
                }
            } else {
                if (type != SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE
                    && showDialog
                ) {
                    showAlert(
                        context,
                        "Penghapusan data gagal",
                        "Data $title gagal dihapus"
                    )
                }
            }
        }
    }

    /**
     * Builds one text block with source name and sura:verse, Arabic text, HTML-stripped reading,
     * meaning and app promotion, then opens the share chooser.
     */
    fun shareItem(
        item: AlquranVerseItem,
        context: FragmentActivity,
        verseSource: String
    ) {
        // Example: suraId 2 and number 255 give a header ending in (2:255).
        val dataToShare = "$verseSource (${item.suraId}:${item.number})\n\n" +
                "${item.verseArab}\n\n${
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                        item.verseRead,
                        Html.FROM_HTML_MODE_LEGACY
                    ) else Html.fromHtml(item.verseRead)
                }" +
                "\n\n${item.verseMeans}\n\n${context.getString(R.string.download_mukmin)}" +
                "\n\nhttps://download.example"
        // The chooser title comes from a string resource; the text is sent as text/plain.
        ShareCompat.IntentBuilder(context)
            .setText(dataToShare)
            .setType("text/plain")
            .setChooserTitle(context.getString(R.string.bagikan_ke))
            .startChooser()
    }

    /**
     * Shows a non-cancelable dialog with a single OK button.
     */
    fun showAlert(context: Context, title: String, message: String) {
        // Precondition: context must be an Activity, since the cast fails otherwise; a destroyed
        // activity gets no dialog.
        if ((context as Activity).isDestroyed) {
            return
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }

}
