/*
 * Handles a cancelled recitation download by clearing the stored downloaded flag for the download
 * id, then telling the DownloadListener about the cancel, with the id as title and the local
 * file's absolute path.
 */
package app.download;

import android.content.Context;

import com.google.android.gms.tasks.OnCanceledListener;

import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;

import java.io.File;

public final class CancelDownloadCallback implements OnCanceledListener {
    public final Context context;
    public final int downloadId;
    public final DownloadListener listener;
    public final File localFile;

    @Override
    public final void onCanceled() {
        Context context = this.context;
        int downloadId = this.downloadId;
        DownloadListener downloadListener = this.listener;
        File file = this.localFile;
        // The stored state is cleared before the listener runs, so it already reads as not
        // downloaded then; the flag uses QURAN_RECITATION_FILES while the report below uses
        // QURAN_RECITATION_SOURCE.
        DownloadStateManager.INSTANCE.setDownloaded(context, String.valueOf(downloadId), SettingType.QURAN_RECITATION_FILES, false);
        String title = String.valueOf(downloadId);
        String absolutePath = file.getAbsolutePath();
        downloadListener.downloadCanceled(title, absolutePath, SettingType.QURAN_RECITATION_SOURCE);
    }

    public CancelDownloadCallback(Context context, int downloadId, DownloadListener downloadListener, File file) {
        this.context = context;
        this.downloadId = downloadId;
        this.listener = downloadListener;
        this.localFile = file;
    }
}
