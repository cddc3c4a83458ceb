/*
 * Wraps one QuranFileManager download request in a suspend function value that takes a
 * CoroutineScope, so a coroutine builder can run it.
 */
package id.selnenor.muslimapp.components.home.fragment

import app.download.QuranFileManager
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that requests the English Quran translation for the fragment.
 */
class DownloadEnglishTranslationBlock(
    val fragment: QuranFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is never used. The request passes the source name, the fragment, the
     * QURAN_TRANSLATION setting type and the language name.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        QuranFileManager.instance.downloadFile(
            "Saheeh International",
            fragment,
            SettingListActivity.Companion.SettingType.QURAN_TRANSLATION,
            "English"
        )
    }
}
