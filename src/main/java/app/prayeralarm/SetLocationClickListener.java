/*
 * Opens SetLocationMapActivity for a result from the settings screen, but only while auto-detect
 * location is off.
 */
package app.prayeralarm;

import android.content.Intent;
import android.view.View;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity;
import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

/**
 * ClickListener for the setLocation button in PrayerTimeSettingsActivity
 *
 */
public final class SetLocationClickListener implements View.OnClickListener {
    public final PrayerTimeSettingsActivity activity;

    public SetLocationClickListener(PrayerTimeSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // With auto-detect on, the click does nothing.
        if (!activity.autoDetectLocation) {
            // Request code 30 identifies the map picker's result when it returns to the settings
            // activity.
            activity.startActivityForResult(new Intent(activity, SetLocationMapActivity.class), 30);
        }
    }
}
