/*
 * Failure callback for PrineLorActivity's one-shot dua list fetch. It logs the exception to Logcat
 * and Crashlytics, then stops the swipe-refresh spinner so the screen leaves its loading state.
 */
package app.prinelor.detail.refresh;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.tasks.OnFailureListener;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorActivity;

public final class PrineLorLoadFailureListener implements OnFailureListener {
    public final PrineLorActivity activity;

    public PrineLorLoadFailureListener(PrineLorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        PrineLorActivity this_ = this.activity;
        Log.e("ERROR FIRESTORE", "Error getting documents.", exc);
        FirebaseCrashlytics firebaseCrashlytics = this_.crashlytics;
        // A missing exception message becomes an empty string, so Crashlytics log() never receives
        // null.
        String message = exc.getMessage();
        firebaseCrashlytics.log(message == null ? "" : message);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) this_.findViewById(id.mukmin.muslimapp.R.id.swipeRefreshPrineLor)).setRefreshing(false);
    }
}
