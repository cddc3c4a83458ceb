/*
 * Opens the activity class held in RefreshSalatTimeDataActivity.nextActivityClass, when one is
 * set, and then finishes the refresh activity.
 */
package app.prayeralarm;

import android.content.Intent;

import id.selnenor.muslimapp.components.prayertime.activity.RefreshSalatTimeDataActivity;

/**
 * Opens the next activity, if one is set, and closes RefreshSalatTimeDataActivity
 *
 */
public final class RestartSalatTimeRunnable implements Runnable {
    public final RefreshSalatTimeDataActivity activity;

    public RestartSalatTimeRunnable(RefreshSalatTimeDataActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The static field is read when run executes, not when the runnable is built.
        Class nextActivityClass = RefreshSalatTimeDataActivity.nextActivityClass;
        if (nextActivityClass != null) {
            activity.startActivity(new Intent(activity, nextActivityClass));
        }
        // finish runs even when no next activity is set, so the refresh screen always closes.
        activity.finish();
    }
}
