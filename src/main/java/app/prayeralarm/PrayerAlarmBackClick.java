/*
 * Click handler that sends a tap through the alarm screen's OnBackPressedDispatcher, so any
 * registered back callbacks run as they do for the system Back key.
 */
package app.prayeralarm;

import android.view.View;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity;

public final class PrayerAlarmBackClick implements View.OnClickListener {
    public final PrayerAlarmActivity activity;

    @Override
    public final void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public PrayerAlarmBackClick(PrayerAlarmActivity activity) {
        this.activity = activity;
    }
}
