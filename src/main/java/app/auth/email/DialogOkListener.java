/*
 * Closes the dialog that reports the verification email and hands the registered user to
 * handleRegisterResult with no error.
 */
package app.auth.email;

import android.content.DialogInterface;

import com.google.firebase.auth.FirebaseUser;

public final class DialogOkListener implements DialogInterface.OnClickListener {

    public final RegisterFragment fragment;
    public final FirebaseUser user;

    public DialogOkListener(final RegisterFragment fragment, final FirebaseUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final RegisterFragment fragment = this.fragment;
        final FirebaseUser user = this.user;

        // The dialog is built non-cancelable, so this button is its only way out and the only path
        // on success that reaches handleRegisterResult.
        dialog.dismiss();
        fragment.handleRegisterResult(user, null);
    }

}
