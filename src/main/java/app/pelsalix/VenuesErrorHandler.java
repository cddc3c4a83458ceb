/*
 * RxJava consumer for the venues request error. It writes the error to logcat and to the
 * activity's Crashlytics instance, then hides the loading overlay and shows the my-location button
 * again.
 */
package app.pelsalix;

import android.util.Log;
import android.view.View;

import id.mukmin.muslimapp.R;
import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

/**
 * Logs and reports errors from the venues request, and ends its loading.
 */
public final class VenuesErrorHandler implements io.reactivex.functions.Consumer {
    public final PelsaLixActivity activity;

    @Override
    public final void accept(Object o) {
        // The cast holds only where this consumer receives Throwables, as it does when passed as
        // the error callback.
        Throwable error = (Throwable) o;
        Log.e("GET VENUES ERROR", error.getMessage(), error);
        com.google.firebase.crashlytics.FirebaseCrashlytics reporter = activity.firebaseInstance;
        String message = error.getMessage();
        // A null message is sent to Crashlytics as empty text.
        reporter.log(message == null ? "" : message);
        // Hiding the loading frame and showing the FAB gives the user back control after the
        // failed request.
        activity.findViewById(R.id.frameLayoutLoadingPelsaLix).setVisibility(View.GONE);
        activity.findViewById(R.id.fabMyLocationPelsaLix).setVisibility(View.VISIBLE);
    }

    public VenuesErrorHandler(PelsaLixActivity activity) {
        this.activity = activity;
    }
}
