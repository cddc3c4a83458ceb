/*
 * Turns the transliteration download into a suspend function value that takes a CoroutineScope, so
 * a coroutine builder can launch it.
 */
package id.selnenor.muslimapp.components.home.fragment

import app.download.QuranFileManager
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that requests the Quran transliteration for the fragment.
 */
class DownloadTransliterationBlock(
    val fragment: QuranFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Uses the QURAN_TRANSLITERATION setting type with the fragment as the second argument.
        // The scope parameter goes unused.
        QuranFileManager.instance.downloadFile(
            "Litequran.net",
            fragment,
            SettingListActivity.Companion.SettingType.QURAN_TRANSLITERATION,
            ""
        )
    }
}
