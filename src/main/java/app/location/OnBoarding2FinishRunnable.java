/*
 * Runnable that finishes the held OnBoarding2Activity when run, so the close can be posted or
 * delayed instead of done inline.
 */
package app.location;

import id.selnenor.muslimapp.components.onboarding.OnBoarding2Activity;

public final class OnBoarding2FinishRunnable implements Runnable {
    public final OnBoarding2Activity activity;

    @Override
    public final void run() {
        activity.finish();
    }

    public OnBoarding2FinishRunnable(OnBoarding2Activity activity) {
        this.activity = activity;
    }
}
