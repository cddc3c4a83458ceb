package app.pelsalix;

import android.util.Log;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

/**
 * Logs and reports errors from the venues request.
 */
public final class VenuesErrorHandler implements g.e.m.b_2 {
    public final PelsaLixActivity activity;

    @Override
    public final void a(Object o) {
        PelsaLixActivity activity = this.activity;
        Throwable error = (Throwable) o;
        int initMarker = PelsaLixActivity.INIT_MARKER; // loads the activity class
        Log.e("GET VENUES ERROR", error.getMessage(), error);
        e.f.d.o.e_2 reporter = activity.firebaseInstance;
        String message = error.getMessage();
        reporter.b(message == null ? "" : message);
    }

    public VenuesErrorHandler(PelsaLixActivity activity) {
        this.activity = activity;
    }
}
