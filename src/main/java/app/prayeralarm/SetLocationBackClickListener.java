package app.prayeralarm;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Backpress listener for the SetLocationMapActivity
 *
 */
public final class SetLocationBackClickListener implements View.OnClickListener {
    public final SetLocationMapActivity activity;

    public SetLocationBackClickListener(SetLocationMapActivity setLocationMapActivity) {
        this.activity = setLocationMapActivity;
    }

    public final void onClick(View view) {
        ComponentActivity setLocationMapActivity = this.activity;
        SetLocationMapActivity.Launcher launcher = SetLocationMapActivity.launcher;
        Intrinsics.checkNotNullParameter(setLocationMapActivity, "this$0");
        setLocationMapActivity.getOnBackPressedDispatcher().onBackPressed();
    }
}
