/*
 * Failure handler for an asynchronous task on the detail screen: it shows a long connection-error
 * toast, writes the exception to logcat and records the exception's message in the activity's
 * Crashlytics instance.
 */
package app.inspiration.detail;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import id.selnenor.muslimapp.components.inspiration.activity.InspirationDetailActivity;
import id.mukmin.muslimapp.R;

public final class FirestoreDetailFailureListener implements OnFailureListener {
    public final InspirationDetailActivity activity;

    public FirestoreDetailFailureListener(InspirationDetailActivity inspirationDetailActivity) {
        this.activity = inspirationDetailActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(this.activity, R.string.connection_error, Toast.LENGTH_LONG).show();
        Log.e("ERROR FIRESTORE", "Error getting documents.", exc);
        com.google.firebase.crashlytics.FirebaseCrashlytics errorLogger = this.activity.firebaseInstance;
        String message = exc.getMessage();
        // A null exception message is logged as an empty string, so the logger never receives
        // null.
        errorLogger.log(message == null ? "" : message);
    }
}
