package id.selnenor.muslimapp.components.home.fragment

import app.download.QuranFileManager
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that requests the "Simple Enhanced" Arabic Quran text for the fragment.
 */
class DownloadQuranTextBlock(
    val fragment: QuranFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Unlike the translation blocks, this sends the QURAN_TEXT setting type, with the same
     * fragment passed along.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        QuranFileManager.instance.downloadFile(
            "Simple Enhanced",
            fragment,
            SettingListActivity.Companion.SettingType.QURAN_TEXT,
            ""
        )
    }
}
