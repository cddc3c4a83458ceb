/*
 * Handles a failed Firestore load on the detail screen: logs the exception to logcat and to
 * Crashlytics, then stops the swipeRefreshValdaVoDetail spinner.
 */
package app.valdavo.detail;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoDetailActivity;

public final class ValdaVoDetailFailureListener implements OnFailureListener {

    public final ValdaVoDetailActivity activity;

    public ValdaVoDetailFailureListener(ValdaVoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        ValdaVoDetailActivity this$0 = this.activity;
        Log.e("ERROR FIRESTORE", "Error getting documents.", exception);
        FirebaseCrashlytics errorHandler = this$0.getCrashlytics();
        String message = exception.getMessage();
        // An exception message can be null; an empty string is logged instead, so Crashlytics
        // always gets a non-null value.
        if (message == null) {
            message = "";
        }
        // After logging, the next line turns off the spinner that ValdaVoDetailRefreshListener
        // switched on before the query.
        errorHandler.log(message);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) this$0.findViewById(id.mukmin.muslimapp.R.id.swipeRefreshValdaVoDetail)).setRefreshing(false);
    }
}
