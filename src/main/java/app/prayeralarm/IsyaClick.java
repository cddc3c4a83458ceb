/*
 * Click handler that shows the salat dialog for Isya. It passes the activity and the R.string.isya
 * label id to AppUtils.ViewUtils.showSalatDialog.
 */
package app.prayeralarm;

import android.view.View;

import app.util.AppUtils;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;
import id.mukmin.muslimapp.R;

public final class IsyaClick implements View.OnClickListener {
    public final PrayerTimeActivity activity;

    @Override
    public final void onClick(View view) {
        AppUtils.ViewUtils.showSalatDialog(activity, R.string.isya);
    }

    public IsyaClick(PrayerTimeActivity activity) {
        this.activity = activity;
    }
}
