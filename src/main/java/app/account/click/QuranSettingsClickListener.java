/*
 * Opens the Quran settings screen from the account screen on a click of the attached view.
 */
package app.account.click;

import android.view.View;

import id.selnenor.muslimapp.components.account.AccountActivity;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;

public final class QuranSettingsClickListener implements View.OnClickListener {

    public final AccountActivity activity;

    public QuranSettingsClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The companion's createIntent helper builds the Intent, so its contents are decided by
        // the settings screen itself.
        activity.startActivity(QuranSettingsActivity.Companion.createIntent(activity));
    }
}
