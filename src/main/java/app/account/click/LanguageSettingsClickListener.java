/*
 * Starts the language settings screen from the account screen on a click of the attached view.
 */
package app.account.click;

import android.content.Intent;
import android.view.View;

import id.selnenor.muslimapp.components.account.AccountActivity;
import id.selnenor.muslimapp.components.settings.activity.LanguageSettingsActivity;

public final class LanguageSettingsClickListener implements View.OnClickListener {
    /**
     * The account screen serves both as the Intent's context and as the caller that starts it.
     */
    public final AccountActivity activity;

    public LanguageSettingsClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An explicit Intent with no extras, so the settings screen gets nothing from this caller.
        activity.startActivity(new Intent(activity, LanguageSettingsActivity.class));
    }
}
