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
import e.e.g_2
import e.e.c0.z
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.mukmin.muslimapp.R
import app.quran.data.AlquranVerseItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QuranFileManager {
    private var currentTask: StorageTask<FileDownloadTask.TaskSnapshot>? = null

    fun cancelDownload() {
        currentTask?.K(intArrayOf(256, 32), true)
    }

    fun getDataDir(path: String): File? {
        // Makes sure the SDK holding the application context is initialized first
        z.e()
        val appContext = g_2.i

        return ContextWrapper(appContext).getExternalFilesDir(path)
    }

    fun downloadFile(
        title: String,
        listener: DownloadListener,
        type: SettingListActivity.Companion.SettingType,
        language: String
    ) {
        var folderPath = ""
        var fileName = ""
        when (type) {
            SettingListActivity.Companion.SettingType.QURAN_SIMPLE -> {
                fileName = AppConstants.QURAN_SIMPLE_FILES[title].toString()
                folderPath = "quran"
            }

            SettingListActivity.Companion.SettingType.QURAN_READ_INDONESIA -> {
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

            SettingListActivity.Companion.SettingType.LITERATUR_QURAN -> {
                fileName =
                    AppConstants.LITEQURAN_FILES[title].toString()
                folderPath = "quran/transliterations"
            }

            SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE -> {
                folderPath =
                    "quran/audio/" + QuranSetting.quranRecitationSource
                fileName = "$title.mp3"
            }

            else -> {}
        }
        val downloadDir = getDataDir(folderPath)
        val destinationFile = File(downloadDir, fileName)
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.getReferenceFromUrl("gs://app-storage.example/$folderPath/$fileName")
        val task = storageRef.getFile(destinationFile)
        task.y {
            listener.downloadSucceed(Result.success(destinationFile))
            currentTask = null
        }
        task.w {
            listener.downloadFailed()
            currentTask = null
        }
        task.x { taskSnapshot ->
            listener.notifyProgress(taskSnapshot?.b() ?: 0.001)
        }
        task.v {
            destinationFile.delete()
            listener.downloadCanceled()
        }
        currentTask = task
    }

    suspend fun downloadAudio(context: Context, verse: Int, listener: DownloadListener) {
        val folderPath = "quran/audio/${AppConstants.RECITATION_SOURCE_FOLDERS[QuranSetting.quranRecitationSource]}/"
        val fileName = "$verse.zip"
        val downloadDir = getDataDir(folderPath)
        val destinationFile = File(downloadDir, fileName)
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.getReferenceFromUrl("gs://app-storage.example/$folderPath/$fileName")
        withContext(Dispatchers.IO) {
            val task = storageRef.getFile(destinationFile)
            task.y {
                try {
                    ZipUtil.unzip(destinationFile, destinationFile.parentFile)
                } catch (e: Exception) {
                    showAlert(
                        context,
                        "Penginstalan gagal",
                        "Instalasi audio ayat $verse gagal dilakukan :(\nKurangnya ruang penyimpanan biasanya menjadi penyebabnya. Mohon sedikit kosongkan ruang dihp anda kemudian coba lagi :)"
                    )
                }
                listener.downloadSucceed(Result.success(destinationFile))
                currentTask = null
            }
            task.w {
                showAlert(
                    context,
                    "Penginstalan gagal",
                    "Instalasi audio ayat gagal dilakukan :(\nKurangnya ruang penyimpanan biasanya menjadi penyebabnya. Mohon sedikit kosongkan ruang dihp anda kemudian coba lagi :)"
                )
                listener.downloadFailed()
                currentTask = null
            }
            task.x { taskSnapshot ->
                listener.notifyProgress(taskSnapshot?.b() ?: 0.001)
            }
            task.v {
                showAlert(
                    context,
                    "Penginstalan terganggu",
                    "Instalasi audio ayat $verse gagal dikarenakan nya koneksi internet yang terputus :(\nMohon cek kembali koneksi internet anda. Tidak lupa, sebaiknya gunakan koneksi wifi untuk mencegah terjadinya 'bocor ya paket datanya lagi :(' :)"
                )
                destinationFile.delete()
                listener.downloadCanceled()
            }
            QuranFileManager.currentTask = task
        }
    }

    fun isDownloaded(
        title: String,
        type: SettingListActivity.Companion.SettingType,
        language: String = QuranSetting.quranLanguage
    ): Boolean {
        var dataDirName = ""
        var downloadFileName = ""
        when (type) {
            SettingListActivity.Companion.SettingType.QURAN_SIMPLE -> {
                downloadFileName =
                    AppConstants.QURAN_SIMPLE_FILES[title].toString()
                dataDirName = "quran"
            }

            SettingListActivity.Companion.SettingType.QURAN_READ_INDONESIA -> {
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

            SettingListActivity.Companion.SettingType.LITERATUR_QURAN -> {
                downloadFileName =
                    AppConstants.LITEQURAN_FILES[title].toString()
                dataDirName = "quran/transliterations"
            }

            SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE -> {
                dataDirName =
                    "quran/audio/" + AppConstants.RECITATION_SOURCE_FOLDERS[QuranSetting.quranRecitationSource]
                downloadFileName = title
            }

            else -> {}
        }
        val downloadDir = getDataDir(dataDirName)
        val localFile = File(downloadDir, downloadFileName)
        if (type == SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE && localFile.isDirectory) {
            return localFile.list().isNotEmpty()
        }
        return localFile.exists()
    }

    fun deleteDownload(
        context: Context,
        title: String,
        type: SettingListActivity.Companion.SettingType,
        showDialog: Boolean
    ) {
        var dataDirName = ""
        var downloadFileName = ""
        when (type) {
            SettingListActivity.Companion.SettingType.QURAN_SIMPLE -> {
                downloadFileName =
                    AppConstants.QURAN_SIMPLE_FILES[title].toString()
                dataDirName = "quran"
            }

            SettingListActivity.Companion.SettingType.QURAN_READ_INDONESIA -> {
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

            SettingListActivity.Companion.SettingType.LITERATUR_QURAN -> {
                downloadFileName =
                    AppConstants.LITEQURAN_FILES[title].toString()
                dataDirName = "quran/transliterations"
            }

            SettingListActivity.Companion.SettingType.QURAN_RECITATION_VERSE -> {
                dataDirName =
                    "quran/audio/" + AppConstants.RECITATION_SOURCE_FOLDERS[QuranSetting.quranRecitationSource]
                downloadFileName = title
            }

            SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE -> {
                dataDirName =
                    "quran/audio/" + AppConstants.RECITATION_SOURCE_FOLDERS[QuranSetting.quranRecitationSource]
                downloadFileName = "$title.zip"
            }

            else -> {}
        }
        val downloadDir = getDataDir(dataDirName)
        val destinationFile = File(downloadDir, downloadFileName)
        if (destinationFile.exists()) {
            if (destinationFile.delete()) {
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

    fun shareItem(
        item: AlquranVerseItem,
        context: FragmentActivity,
        verseSource: String
    ) {
        val dataToShare = "$verseSource (${item.suraId}:${item.number})\n\n" +
                "${item.verseArab}\n\n${
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                        item.verseRead,
                        Html.FROM_HTML_MODE_LEGACY
                    ) else Html.fromHtml(item.verseRead)
                }" +
                "\n\n${item.verseMeans}\n\n${context.getString(R.string.download_mukmin)}" +
                "\n\nhttps://download.example"
        ShareCompat.IntentBuilder(context)
            .setText(dataToShare)
            .setType("text/plain")
            .setChooserTitle(context.getString(R.string.bagikan_ke))
            .startChooser()
    }

    fun showAlert(context: Context, title: String, message: String) {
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
