/*
 * Reports a cancelled download task to a DownloadListener with the title, setting type and local
 * file fixed at construction, without changing any stored download state.
 */
package app.download;

import com.google.android.gms.tasks.OnCanceledListener;

import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;

import java.io.File;

public final class DownloadCanceledCallback implements OnCanceledListener {
    public final DownloadListener listener;
    public final String title;
    public final File localFile;
    public final SettingListActivity.Companion.SettingType type;

    @Override
    public final void onCanceled() {
        DownloadListener downloadListener = this.listener;
        String title = this.title;
        File file = this.localFile;
        SettingListActivity.Companion.SettingType settingType = this.type;
        String absolutePath = file.getAbsolutePath();
        // The path is the File's absolute path, so a relative File is resolved against the process
        // working directory at the moment of the cancel.
        downloadListener.downloadCanceled(title, absolutePath, settingType);
    }

    public DownloadCanceledCallback(DownloadListener downloadListener, String title, File file, SettingListActivity.Companion.SettingType settingType) {
        this.listener = downloadListener;
        this.title = title;
        this.localFile = file;
        this.type = settingType;
    }
}
