package app.location;

import android.app.Activity;

import id.selnenor.muslimapp.components.onboarding.OnBoarding2Activity;

public final class OnBoarding2FinishRunnable implements Runnable {
    public final OnBoarding2Activity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        int initMarker = OnBoarding2Activity.INIT_MARKER; // loads the activity class
        activity.finish();
    }

    public OnBoarding2FinishRunnable(OnBoarding2Activity activity) {
        this.activity = activity;
    }
}
