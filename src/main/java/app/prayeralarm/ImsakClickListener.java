/*
 * Opens the salat dialog for the imsyak entry by passing its string resource id to
 * ViewUtils.showSalatDialog with the hosting activity.
 */
package app.prayeralarm;

import android.view.View;

import app.util.ViewUtils;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;
import id.mukmin.muslimapp.R;

/**
 * ClickListener for the imsyak entry in PrayerTimeActivity
 *
 */
public final class ImsakClickListener implements View.OnClickListener {
    public final PrayerTimeActivity activity;

    public ImsakClickListener(PrayerTimeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Same call as the fajr listener, differing only in the resource id.
        ViewUtils.showSalatDialog(this.activity, R.string.imsyak);
    }
}
