/*
 * Reacts to the sunrise switch. It stores whether sunrise is shown, derives a notification mode
 * from the same flag, stores that mode, and rebuilds the sunrise notification channel with it.
 */
package app.prayeralarm;

import android.widget.CompoundButton;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity;
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting;

import app.download.NotificationChannelHelper;

/**
 * Toggle listener to handle the sunrise switcher's state change on PrayerTimeSettingsActivity
 *
 */
public final class SunriseSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PrayerTimeSettingsActivity activity;

    public SunriseSwitchListener(PrayerTimeSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SalatTimeSetting settings = SalatTimeSetting.INSTANCE;
        settings.setShowSunrise(isChecked);
        // Checked maps to the default mode and unchecked to the silent mode, so showing sunrise
        // and its notification mode always change together.
        String mode = isChecked ? "DEFAULT_NOTIFICATION_MODE" : "SILENT_NOTIFICATION_MODE";
        settings.setSunriseNotificationMode(mode);

        // The channel is replaced after both settings are written, using the application context
        // so the helper does not hold the activity.
        new NotificationChannelHelper(activity.getApplicationContext()).replaceSunriseChannel(mode);
    }
}
