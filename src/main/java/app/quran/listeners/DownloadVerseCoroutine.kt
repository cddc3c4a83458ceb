package app.quran.listeners

import app.download.QuranFileManager
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadVerseCoroutine(
    private val activity: ListVerseAlquranActivity,
    private val verseNumber: String
) {
    suspend fun download() {
        withContext(Dispatchers.IO) {
            QuranFileManager.downloadAudio(activity, verseNumber.toInt(), activity)
        }
    }
}
