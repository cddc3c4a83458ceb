/*
 * Turns each progress snapshot of a Firebase Storage file download into a percentage and reports
 * it to the audio DownloadListener, tagged with the download id.
 */
package app.adhan.audio;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public final class DownloadProgressListener implements OnProgressListener<FileDownloadTask.TaskSnapshot> {
    public final AdhanFiles.DownloadListener listener;
    public final int downloadId;

    @Override
    public final void onProgress(FileDownloadTask.TaskSnapshot snapshot) {
        // Percent is bytes transferred over total bytes times 100, e.g. 512 of 2048 bytes gives
        // 25.0.
        listener.onProgress(
downloadId, (((double) snapshot.getBytesTransferred()) * 100.0d) / ((double) snapshot.getTotalByteCount()));
    }

    public DownloadProgressListener(AdhanFiles.DownloadListener downloadListener, int downloadId) {
        this.listener = downloadListener;
        this.downloadId = downloadId;
    }
}
