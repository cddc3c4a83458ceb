/*
 * Handles a confirmed logout: it signs the current user out of Firebase Authentication, then
 * reopens the main screen.
 */
package app.account.click;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import id.selnenor.muslimapp.components.account.AccountActivity;
import id.selnenor.muslimapp.components.home.activity.MainActivity;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final AccountActivity activity;

    public LogoutConfirmListener(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * The button index is ignored because the logout dialog registers this listener only as its
     * positive button.
     */
    @Override
    public final void onClick(DialogInterface it, int which) {
        // Sign-out runs before navigation, so the newly started main screen sees no current user.
        FirebaseAuth.getInstance().signOut();
        // Restart from the main screen and drop the account screens from the back stack
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finishAffinity();
    }
}
