/*
 * Handles a download failure by logging it, clearing FLAG_NOT_TOUCHABLE on the window of the
 * stored Activity so it takes touches again, and passing the exception message to the
 * DownloadListener.
 */
package app.download;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.tasks.OnFailureListener;

public final class DownloadFailedWindowCallback implements OnFailureListener {
    public final Context context;
    public final DownloadListener listener;

    @Override
    public final void onFailure(Exception exception) {
        Context context = this.context;
        DownloadListener downloadListener = this.listener;
        Log.e("firebase ", ";local temp file not created  created " + exception);
        // Re-enable touches on the window
        ((android.app.Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The context must be an Activity; any other Context makes the cast above throw
        // ClassCastException before the listener is told.
        downloadListener.downloadFailed(exception.getMessage());
    }

    public DownloadFailedWindowCallback(Context context, DownloadListener downloadListener) {
        this.context = context;
        this.listener = downloadListener;
    }
}
