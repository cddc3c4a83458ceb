/*
 * Routes the back button in SetLocationMapActivity to the activity's back-press dispatcher.
 */
package app.prayeralarm;

import android.view.View;

import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

/**
 * Backpress listener for the SetLocationMapActivity
 *
 */
public final class SetLocationBackClickListener implements View.OnClickListener {
    public final SetLocationMapActivity activity;

    public SetLocationBackClickListener(SetLocationMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Going through the dispatcher lets any registered back callbacks handle the press.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
