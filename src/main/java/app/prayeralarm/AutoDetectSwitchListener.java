package app.prayeralarm;

import android.widget.CompoundButton;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity;
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggle listener for the auto-detect location switch on PrayerTimeSettingsActivity
 *
 */
public final class AutoDetectSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PrayerTimeSettingsActivity activity;

    public AutoDetectSwitchListener(PrayerTimeSettingsActivity activity2) {
        this.activity = activity2;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean detect) {
        PrayerTimeSettingsActivity activity2 = this.activity;
        PrayerTimeSettingsActivity.Launcher launcher = PrayerTimeSettingsActivity.launcher;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        activity2.autoDetectLocation = detect;
        SalatTimeSetting.INSTANCE.setAutoDetectLocation(detect);
        activity2.updateLocationColors(detect);
    }
}
