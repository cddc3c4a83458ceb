/*
 * Turns a click on the attached view into a back press on the account screen.
 */
package app.account.click;

import android.view.View;

import id.selnenor.muslimapp.components.account.AccountActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public BackPressClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Going through the dispatcher runs any enabled back callbacks before falling back to the
        // default back handling.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
