/*
 * Callbacks a download reports through: success or cancellation with item and setting type,
 * progress, or failure.
 */
package app.download

import id.selnenor.muslimapp.components.settings.activity.SettingListActivity

interface DownloadListener {
    fun downloadSuccess(message: String, item: String, settingType: SettingListActivity.Companion.SettingType)

    fun downloadProgress(progress: Double)

    fun downloadFailed(message: String?)

    fun downloadCanceled(message: String, item: String, settingType: SettingListActivity.Companion.SettingType)
}
