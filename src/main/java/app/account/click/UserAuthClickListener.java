/*
 * Opens the user auth screen from the account screen when the attached view is clicked.
 */
package app.account.click;

import android.view.View;

import id.selnenor.muslimapp.components.account.AccountActivity;
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity;

public final class UserAuthClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public UserAuthClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The Intent comes from the auth screen's companion factory, which takes only the calling
        // context.
        activity.startActivity(UserAuthActivity.Companion.createIntent(activity));
    }
}
