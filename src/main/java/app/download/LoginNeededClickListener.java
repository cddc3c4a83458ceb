/*
 * Dialog button handler that opens the user sign-in screen, using the Intent built by
 * UserAuthActivity's companion for the stored context.
 */
package app.download;

import android.content.Context;
import android.content.DialogInterface;

import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity;

public final class LoginNeededClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        // The dialog is not dismissed here.
        context.startActivity(UserAuthActivity.Companion.createIntent(context));
    }

    public LoginNeededClickListener(Context context) {
        this.context = context;
    }
}
