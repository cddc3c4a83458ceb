package app.pelsalix;

import android.app.Activity;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

public final class FinishActivityRunnable implements Runnable {
    public final PelsaLixActivity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        int initMarker = PelsaLixActivity.INIT_MARKER; // loads the activity class
        activity.finish();
    }

    public FinishActivityRunnable(PelsaLixActivity activity) {
        this.activity = activity;
    }
}
