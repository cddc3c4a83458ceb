/*
 * Routes the back button in PrayerTimeSettingsActivity to the activity's back-press dispatcher.
 */
package app.prayeralarm;

import android.view.View;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity;

/**
 * Backbutton listener to perform a backpress on PrayerTimeSettingsActivity
 *
 */
public final class SettingsBackClickListener implements View.OnClickListener {
    public final PrayerTimeSettingsActivity activity;

    public SettingsBackClickListener(PrayerTimeSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Going through the dispatcher lets any registered back callbacks handle the press.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
