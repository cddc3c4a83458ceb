/*
 * Converts each download snapshot to a percentage, prints it to standard output and forwards it to
 * the DownloadListener.
 */
package app.download;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public final class ProgressLogListener implements OnProgressListener {
    public final DownloadListener listener;

    @Override
    public final void onProgress(Object obj) {
        DownloadListener downloadListener = this.listener;
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) obj;
        // Math.max keeps the divisor at least 1, so a zero total byte count such as 0 of 0 gives
        // 0.0 instead of NaN.
        double progress = (((double) snapshot.getBytesTransferred()) * 100.0d) / ((double) Math.max(snapshot.getTotalByteCount(), 1));
        System.out.println((Object) (" download is " + progress + "% done"));
        downloadListener.downloadProgress(progress);
    }

    public ProgressLogListener(DownloadListener downloadListener) {
        this.listener = downloadListener;
    }
}
