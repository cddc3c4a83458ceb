/*
 * Reports a failed Nominatim reverse lookup: shows a long connection-error toast, writes the error
 * to Logcat and forwards its message to the scheduler's firebaseInstance log.
 */
package app.alarm.model;

import android.util.Log;
import android.widget.Toast;

import id.mukmin.muslimapp.R;

public final class NominatimRevErrorCallback implements io.reactivex.functions.Consumer<Throwable> {
    public final PrayerTimeScheduler prayerTimeScheduler;

    public NominatimRevErrorCallback(PrayerTimeScheduler prayerTimeScheduler) {
        this.prayerTimeScheduler = prayerTimeScheduler;
    }

    public final void accept(Throwable error) {
        Toast.makeText(prayerTimeScheduler.context, R.string.connection_error, Toast.LENGTH_LONG).show();

        Log.e("GET NOMINATIM-REV ERROR", error.getMessage(), error);
        String message = error.getMessage();
        // A throwable without a message is logged as an empty string.
        prayerTimeScheduler.firebaseInstance.log(message == null ? "" : message);
    }
}
