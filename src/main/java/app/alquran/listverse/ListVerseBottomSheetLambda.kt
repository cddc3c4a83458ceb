package app.alquran.listverse

import androidx.lifecycle.lifecycleScope
import app.download.QuranFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListVerseBottomSheetLambda(private val fragment: ListVerseFragment) {
    suspend operator fun invoke() {
        // Runs the download on the IO dispatcher so the coroutine started from the main thread is
        // not blocked.
        withContext(Dispatchers.IO) {
            ReciterSourceLambda(fragment).invoke()
        }
    }

    /** Starts the download of the page's sura recitation; it goes on after the dialog is closed. */
    fun start() {
        // The coroutine lives in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed, not when the dialog closes.
        fragment.lifecycleScope.launch { invoke() }
    }

    class ReciterSourceLambda(private val fragment: ListVerseFragment) {
        suspend operator fun invoke() {
            // Download the surah audio with the fragment as download listener
            QuranFileManager.downloadAudio(fragment.requireContext(), fragment.suraId.toInt(),
                    fragment
            )
        }
    }
}
