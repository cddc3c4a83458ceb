package app.adhan.audio;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public final class DownloadProgressListener implements OnProgressListener {
    public final AdhanFiles.DownloadListener listener;
    public final int downloadId;

    @Override
    public final void onProgress(Object obj) {
        AdhanFiles.DownloadListener downloadListener = this.listener;
        int downloadId = this.downloadId;
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) obj;
        downloadListener.onProgress(downloadId, (((double) snapshot.getBytesTransferred()) * 100.0d) / ((double) snapshot.getTotalByteCount()));
    }

    public DownloadProgressListener(AdhanFiles.DownloadListener downloadListener, int downloadId) {
        this.listener = downloadListener;
        this.downloadId = downloadId;
    }
}
