/*
 * Opens the salat dialog for the fajr entry by passing its string resource id to
 * ViewUtils.showSalatDialog with the hosting activity.
 */
package app.prayeralarm;

import android.view.View;

import app.util.ViewUtils;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;
import id.mukmin.muslimapp.R;

/**
 * ClickListener for the fajr entry in PrayerTimeActivity
 *
 */
public final class FajrClickListener implements View.OnClickListener {
    public final PrayerTimeActivity activity;

    public FajrClickListener(PrayerTimeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The resource id is what tells showSalatDialog which prayer to show.
        ViewUtils.showSalatDialog(this.activity, R.string.subuh_fajar);
    }
}
