/*
 * Logs a failed audio download and reports it to its DownloadListener as an error for one download
 * id.
 */
package app.adhan.audio;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class DownloadFailureListener implements OnFailureListener {
    public final AdhanFiles.DownloadListener listener;
    public final int downloadId;

    @Override
    public final void onFailure(Exception exception) {
        Log.e("firebase ", ";local temp file not created  created " + exception);
        // Only the id reaches the listener; the exception itself is only logged.
        listener.onError(downloadId);
    }

    public DownloadFailureListener(AdhanFiles.DownloadListener downloadListener, int downloadId) {
        this.listener = downloadListener;
        this.downloadId = downloadId;
    }
}
