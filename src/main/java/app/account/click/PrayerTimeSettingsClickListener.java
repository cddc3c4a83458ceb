/*
 * Opens the prayer time settings screen from the account screen on a click of the attached view.
 */
package app.account.click;

import android.view.View;

import id.selnenor.muslimapp.components.account.AccountActivity;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity;

public final class PrayerTimeSettingsClickListener implements View.OnClickListener {

    public final AccountActivity activity;

    public PrayerTimeSettingsClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The Intent comes from that screen's own Launcher helper, so what it contains is decided
        // there rather than here.
        activity.startActivity(PrayerTimeSettingsActivity.Launcher.createIntent(activity));
    }
}
