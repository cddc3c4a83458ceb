/*
 * Failure callback for a Firestore task started from PrineLorDetailActivity. It logs the exception
 * and its stack trace to Logcat, then records the exception message in the activity's Crashlytics
 * log.
 */
package app.prinelor.detail.refresh;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.tasks.OnFailureListener;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity;

public final class PrineLorDetailDeleteFailureListener implements OnFailureListener {
    public final PrineLorDetailActivity activity;

    public PrineLorDetailDeleteFailureListener(PrineLorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        PrineLorDetailActivity this_ = this.activity;
        Log.e("ERROR FIRESTORE", "Error getting documents.", exc);
        FirebaseCrashlytics firebaseCrashlytics = this_.crashlytics;
        // When the exception has no message, Crashlytics is given an empty string, so log() never
        // receives null.
        String message = exc.getMessage();
        firebaseCrashlytics.log(message == null ? "" : message);
    }
}
