package app.alquran.listverse

import androidx.lifecycle.lifecycleScope
import app.download.QuranFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher, and the fragment itself receives the download callbacks as its
 * DownloadListener.
 */
suspend fun ListVerseJuzFragment.downloadSelectedAudio(): Unit = withContext(Dispatchers.IO) {
    QuranFileManager.downloadAudio(requireContext(), selectedAlquranVerseItem.suraId.toString().toInt(), this@downloadSelectedAudio)
}

/** Downloads the recitation of the sura of the selected verse of a juz page, in the background. */
class BottomSheetFavoriteCoroutine(private val fragment: ListVerseJuzFragment) {
    fun start() {
        // Tied to the fragment's lifecycle scope, so the download is cancelled when the fragment
        // is destroyed.
        fragment.lifecycleScope.launch { fragment.downloadSelectedAudio() }
    }
}
