package app.alquran.listverse

import app.download.QuranFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ListVerseJuzFragment.downloadSelectedAudio(): Unit = withContext(Dispatchers.IO) {
    QuranFileManager.instance.downloadAudio(requireContext(), selectedAlquranVerseItem.suraId.toString().toInt(), this@downloadSelectedAudio)
}
