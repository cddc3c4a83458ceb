/*
 * Runs after the display-name update. If the update succeeded, it asks Firebase to send a
 * verification email to the user and chains RegisterSuccessListener onto that request. If the
 * update failed, its exception goes to handleRegisterResult with no user.
 */
package app.auth.email;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class SendVerificationListener implements OnCompleteListener<Void> {
    public final RegisterFragment fragment;
    public final FirebaseUser user;

    public SendVerificationListener(final RegisterFragment fragment, final FirebaseUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onComplete(final Task<Void> task) {
        final RegisterFragment fragment = this.fragment;
        final FirebaseUser user = this.user;

        if (task.isSuccessful()) {
            // A null user skips the email and leaves no further callback, so the register button
            // stays in its loading state.
            if (user != null) {
                Task verificationTask = user.sendEmailVerification();
                if (verificationTask != null) {
                    // Without an executor argument, Task listeners run on the main thread, which
                    // RegisterSuccessListener needs for its view and dialog work.
                    verificationTask.addOnCompleteListener(new RegisterSuccessListener(fragment, user));
                }
            }
        } else
            fragment.handleRegisterResult(null, task.getException());
    }
}
