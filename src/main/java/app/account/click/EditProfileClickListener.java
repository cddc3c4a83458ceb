/*
 * Starts the profile editing screen from the account screen whenever the attached view is clicked.
 */
package app.account.click;

import android.content.Intent;
import android.view.View;

import id.selnenor.muslimapp.components.account.AccountActivity;
import id.selnenor.muslimapp.components.auth.activity.EditProfileActivity;

public final class EditProfileClickListener implements View.OnClickListener {
    /**
     * The account screen serves both as the Intent's context and as the caller that starts it.
     */
    public final AccountActivity activity;

    public EditProfileClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An explicit Intent that carries no extras or flags.
        activity.startActivity(new Intent(activity, EditProfileActivity.class));
    }
}
