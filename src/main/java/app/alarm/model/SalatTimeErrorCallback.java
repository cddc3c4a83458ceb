/*
 * Reports a failed prayer-time request. It shows a long connection-error toast, logs the throwable
 * to Logcat and to the scheduler's firebaseInstance, then tells the optional state listener
 * "Error".
 */
package app.alarm.model;

import android.util.Log;
import android.widget.Toast;

import id.mukmin.muslimapp.R;

public final class SalatTimeErrorCallback implements io.reactivex.functions.Consumer<Throwable> {
    public final PrayerTimeScheduler prayerTimeScheduler;

    public SalatTimeErrorCallback(PrayerTimeScheduler prayerTimeScheduler) {
        this.prayerTimeScheduler = prayerTimeScheduler;
    }

    public final void accept(Throwable error) {
        Toast.makeText(prayerTimeScheduler.context, R.string.connection_error, Toast.LENGTH_LONG).show();

        Log.e("GET SALAT TIME ERROR", error.getMessage(), error);
        String message = error.getMessage();
        // A throwable without a message is logged as an empty string.
        prayerTimeScheduler.firebaseInstance.log(message == null ? "" : message);
        PrayerTimeScheduler.StateListener stateListener = prayerTimeScheduler.listener;
        if (stateListener != null) {
            // The true flag marks this as a final state, the same flag SalatTimeSuccessCallback
            // sends once a sync finishes.
            stateListener.onStateChange("Error", true);
        }
    }
}
