/*
 * Handles a failed Firestore load on the list screen: logs the exception to logcat and
 * Crashlytics, then stops the swipeRefreshValdaVo spinner.
 */
package app.valdavo.detail;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoActivity;

public final class ValdaVoFailureListener implements OnFailureListener {

    public final ValdaVoActivity activity;

    public ValdaVoFailureListener(ValdaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        ValdaVoActivity this$0 = this.activity;
        Log.e("ERROR FIRESTORE", "Error getting documents.", exception);
        FirebaseCrashlytics errorHandler = this$0.getCrashlytics();
        String message = exception.getMessage();
        if (message == null) {
            // A null message is replaced by an empty string, so Crashlytics gets a non-null value.
            message = "";
        }
        // After logging, the next line turns off the spinner that ValdaVoRefreshListener switched
        // on before the query.
        errorHandler.log(message);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) this$0.findViewById(id.mukmin.muslimapp.R.id.swipeRefreshValdaVo)).setRefreshing(false);
    }
}
