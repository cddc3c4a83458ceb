package app.prayeralarm;

import android.app.Activity;
import android.content.Intent;

import id.selnenor.muslimapp.components.prayertime.activity.RefreshSalatTimeDataActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the next activity, if one is set, and closes RefreshSalatTimeDataActivity
 *
 */
public final class RestartSalatTimeRunnable implements Runnable {
    public final RefreshSalatTimeDataActivity activity;

    public RestartSalatTimeRunnable(RefreshSalatTimeDataActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        Activity activity2 = this.activity;
        RefreshSalatTimeDataActivity.Launcher launcher = RefreshSalatTimeDataActivity.launcher;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        Class nextActivityClass = RefreshSalatTimeDataActivity.nextActivityClass;
        if (nextActivityClass != null) {
            activity2.startActivity(new Intent(activity2, nextActivityClass));
        }
        activity2.finish();
    }
}
