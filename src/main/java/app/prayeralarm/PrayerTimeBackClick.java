/*
 * Click handler that sends a tap through the prayer time screen's OnBackPressedDispatcher, so any
 * registered back callbacks run as they do for the system Back key.
 */
package app.prayeralarm;

import android.view.View;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;

public final class PrayerTimeBackClick implements View.OnClickListener {
    public final PrayerTimeActivity activity;

    @Override
    public final void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public PrayerTimeBackClick(PrayerTimeActivity activity) {
        this.activity = activity;
    }
}
