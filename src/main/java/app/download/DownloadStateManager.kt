package app.download

import android.content.Context
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity

/**
 * Remembers which downloads finished (e.g. "the recitation of sura N is downloaded"), in the
 * shared preferences file "DownloadStateManager", one boolean per type and id.
 */
object DownloadStateManager {

    @JvmStatic
    fun setDownloaded(
        context: Context,
        id: String,
        type: SettingListActivity.Companion.SettingType,
        downloaded: Boolean
    ) {
        // applicationContext, so no activity is held. The key joins type and id: type X with id 12
        // gives "X_12". apply() writes in the background.
        context.applicationContext
            .getSharedPreferences("DownloadStateManager", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("${type.name}_$id", downloaded)
            .apply()
    }
}
