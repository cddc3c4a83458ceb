package app.quran.listeners

import app.download.QuranFileManager
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadVerseCoroutine(
    private val activity: ListVerseAlquranActivity,
    private val suraId: String
) {
    suspend fun download() {
        withContext(Dispatchers.IO) {
            // suraId must be numeric, because toInt() throws NumberFormatException otherwise.
            QuranFileManager.downloadAudio(activity, suraId.toInt(), activity)
        }
    }

    /** Starts the download; it goes on after the dialog that asked for it is closed. */
    fun start() {
        GlobalScope.launch { download() }
    }
}
