/*
 * Logs a download failure and passes only the exception's message, which may be null, to the
 * DownloadListener.
 */
package app.download;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class DownloadFailedCallback implements OnFailureListener {
    public final DownloadListener listener;

    @Override
    public final void onFailure(Exception exception) {
        DownloadListener downloadListener = this.listener;
        Log.e("firebase ", ";local temp file not created  created " + exception);
        // No id or title is sent with the message.
        downloadListener.downloadFailed(exception.getMessage());
    }

    public DownloadFailedCallback(DownloadListener downloadListener) {
        this.listener = downloadListener;
    }
}
