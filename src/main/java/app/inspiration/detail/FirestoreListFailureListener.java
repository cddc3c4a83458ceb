/*
 * Failure handler for the inspiration list fetch: it shows a connection-error toast, logs the
 * exception to logcat and its message to Crashlytics, and then stops the swipe-refresh spinner.
 */
package app.inspiration.detail;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import id.selnenor.muslimapp.components.inspiration.activity.InspirationListActivity;
import id.mukmin.muslimapp.R;

public final class FirestoreListFailureListener implements OnFailureListener {
    public final InspirationListActivity activity;

    public FirestoreListFailureListener(InspirationListActivity inspirationListActivity) {
        this.activity = inspirationListActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(this.activity, R.string.connection_error, Toast.LENGTH_LONG).show();
        Log.e("ERROR FIRESTORE", "Error getting documents.", exc);
        com.google.firebase.crashlytics.FirebaseCrashlytics errorLogger = this.activity.firebaseInstance;
        String message = exc.getMessage();
        // A null message is sent as an empty string; the spinner is cleared last so that the list
        // screen stops showing a refresh once the fetch has failed.
        errorLogger.log(message == null ? "" : message);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) this.activity.findViewById(R.id.swipeRefreshListInspiration)).setRefreshing(false);
    }
}
