/*
 * Reports a finished audio download to its DownloadListener with the local file's name and the
 * download id, after logging the file.
 */
package app.adhan.audio;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

public final class LocalFileCreatedListener implements OnSuccessListener {
    public final File localFile;
    public final AdhanFiles.DownloadListener listener;
    public final int downloadId;

    @Override
    public final void onSuccess(Object obj) {
        Log.d("firebase ", ";local temp file created  created " + localFile);
        // Only the bare file name is passed, not its path, so the listener gets no folder from
        // this call.
        listener.onDownloaded(localFile.getName(), downloadId);
    }

    public LocalFileCreatedListener(File file, AdhanFiles.DownloadListener downloadListener, int downloadId) {
        this.localFile = file;
        this.listener = downloadListener;
        this.downloadId = downloadId;
    }
}
