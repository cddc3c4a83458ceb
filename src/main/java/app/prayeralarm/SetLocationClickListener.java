package app.prayeralarm;

import android.content.Intent;
import android.view.View;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity;
import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * ClickListener for the setLocation button in PrayerTimeSettingsActivity
 *
 */
public final class SetLocationClickListener implements View.OnClickListener {
    public final PrayerTimeSettingsActivity activity;

    public SetLocationClickListener(PrayerTimeSettingsActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        PrayerTimeSettingsActivity activity2 = this.activity;
        PrayerTimeSettingsActivity.Launcher launcher = PrayerTimeSettingsActivity.launcher;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        if (!activity2.autoDetectLocation) {
            Objects.requireNonNull(SetLocationMapActivity.launcher);
            Intrinsics.checkNotNullParameter(activity2, "context");
            activity2.startActivityForResult(new Intent(activity2, SetLocationMapActivity.class), 30);
        }
    }
}
