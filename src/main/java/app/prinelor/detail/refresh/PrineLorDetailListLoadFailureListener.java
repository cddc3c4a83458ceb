/*
 * Failure callback for a one-shot load of the dua list on PrineLorDetailListActivity. It logs the
 * exception to Logcat and Crashlytics, then turns off the swipe-refresh spinner so the screen does
 * not stay in a loading state.
 */
package app.prinelor.detail.refresh;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.tasks.OnFailureListener;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity;

public final class PrineLorDetailListLoadFailureListener implements OnFailureListener {
    public final PrineLorDetailListActivity activity;

    public PrineLorDetailListLoadFailureListener(PrineLorDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        PrineLorDetailListActivity this_ = this.activity;
        Log.e("ERROR FIRESTORE", "Error getting documents.", exc);
        FirebaseCrashlytics firebaseCrashlytics = this_.crashlytics;
        // An exception with no message is logged to Crashlytics as an empty string instead of
        // null.
        String message = exc.getMessage();
        firebaseCrashlytics.log(message == null ? "" : message);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) this_.findViewById(id.mukmin.muslimapp.R.id.swipeRefreshPrineLorDetail)).setRefreshing(false);
    }
}
