package app.prayeralarm;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity;
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting;

import app.download.NotificationChannelHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggle listener to handle the imsyak switcher's state change on PrayerTimeSettingsActivity
 *
 */
public final class ImsakSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PrayerTimeSettingsActivity activity;

    public ImsakSwitchListener(PrayerTimeSettingsActivity activity2) {
        this.activity = activity2;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Activity activity2 = this.activity;
        PrayerTimeSettingsActivity.Launcher launcher = PrayerTimeSettingsActivity.launcher;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        SalatTimeSetting settings = SalatTimeSetting.INSTANCE;
        settings.setShowImsak(z);
        String mode = z ? "DEFAULT_NOTIFICATION_MODE" : "SILENT_NOTIFICATION_MODE";
        settings.setImsakNotificationMode(mode);

        Context applicationContext = activity2.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        new NotificationChannelHelper(applicationContext).replaceImsakChannel(mode);
    }
}
