/*
 * Reports a finished download to a DownloadListener, passing the title and setting type given at
 * construction plus the absolute path of the local file the task wrote to.
 */
package app.download;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;

import java.io.File;

public final class DownloadSuccessCallback implements OnSuccessListener {
    public final File localFile;
    public final DownloadListener listener;
    public final String title;
    public final SettingListActivity.Companion.SettingType type;

    @Override
    public final void onSuccess(Object obj) {
        File file = this.localFile;
        DownloadListener downloadListener = this.listener;
        String title = this.title;
        SettingListActivity.Companion.SettingType settingType = this.type;
        // Logged at error level even on this success path, so it appears alongside the failure
        // messages under the same tag.
        Log.e("firebase ", ";local temp file created  created " + file);
        String absolutePath = file.getAbsolutePath();
        downloadListener.downloadSuccess(title, absolutePath, settingType);
    }

    public DownloadSuccessCallback(File file, DownloadListener downloadListener, String title, SettingListActivity.Companion.SettingType settingType) {
        this.localFile = file;
        this.listener = downloadListener;
        this.title = title;
        this.type = settingType;
    }
}
