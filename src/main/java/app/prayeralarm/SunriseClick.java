/*
 * Click handler that shows the salat dialog for the sunrise entry. It passes the activity and the
 * R.string.matahari_terbit label id to AppUtils.ViewUtils.showSalatDialog, like the prayer
 * handlers do.
 */
package app.prayeralarm;

import android.view.View;

import app.util.AppUtils;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;
import id.mukmin.muslimapp.R;

/**
 * Handles a click on the sunrise time.
 */
public final class SunriseClick implements View.OnClickListener {
    public final PrayerTimeActivity activity;

    @Override
    public final void onClick(View view) {
        AppUtils.ViewUtils.showSalatDialog(activity, R.string.matahari_terbit);
    }

    public SunriseClick(PrayerTimeActivity activity) {
        this.activity = activity;
    }
}
