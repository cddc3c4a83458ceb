/*
 * Reacts to the auto-detect location switch. It keeps the activity's in-memory flag and the stored
 * SalatTimeSetting value in step, then recolours the location controls for the new state.
 */
package app.prayeralarm;

import android.widget.CompoundButton;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity;
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting;

/**
 * Toggle listener for the auto-detect location switch on PrayerTimeSettingsActivity
 *
 */
public final class AutoDetectSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PrayerTimeSettingsActivity activity;

    public AutoDetectSwitchListener(PrayerTimeSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean detect) {
        // SetLocationClickListener reads this field to decide whether the map picker may open, so
        // it must change along with the stored setting.
        activity.autoDetectLocation = detect;
        SalatTimeSetting.INSTANCE.setAutoDetectLocation(detect);
        activity.updateLocationColors(detect);
    }
}
