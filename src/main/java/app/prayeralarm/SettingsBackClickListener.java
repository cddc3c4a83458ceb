package app.prayeralarm;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Backbutton listener to perform a backpress on PrayerTimeSettingsActivity
 *
 */
public final class SettingsBackClickListener implements View.OnClickListener {
    public final PrayerTimeSettingsActivity activity;

    public SettingsBackClickListener(PrayerTimeSettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public final void onClick(View view) {
        ComponentActivity activity2 = this.activity;
        PrayerTimeSettingsActivity.Launcher launcher = PrayerTimeSettingsActivity.launcher;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        activity2.getOnBackPressedDispatcher().onBackPressed();
    }
}
