package app.alarm.model;

import android.util.Log;
import android.widget.Toast;

import id.mukmin.muslimapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class NominatimRevErrorCallback implements io.reactivex.functions.Consumer {
    public final PrayerTimeScheduler repository;

    public NominatimRevErrorCallback(PrayerTimeScheduler prayerTimeScheduler) {
        this.repository = prayerTimeScheduler;
    }

    public final void accept(Object obj) {
        PrayerTimeScheduler prayerTimeScheduler = this.repository;
        Throwable error = (Throwable) obj;
        Intrinsics.checkNotNullParameter(prayerTimeScheduler, "this$0");
        Toast.makeText(prayerTimeScheduler.context, R.string.connection_error, 1).show();
        Log.e("GET NOMINATIM-REV ERROR", error.getMessage(), error);
        String message = error.getMessage();
        prayerTimeScheduler.firebaseInstance.log(message == null ? "" : message);
    }
}
