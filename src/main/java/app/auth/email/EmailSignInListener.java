/*
 * Receives the outcome of an email and password sign-in and forwards it to LoginFragment's
 * companion handleLoginResult. On success it passes the fragment's current user with no error. On
 * failure it passes no user and the task's exception.
 */
package app.auth.email;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class EmailSignInListener implements OnCompleteListener {
    public final LoginFragment fragment;

    public EmailSignInListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(final Task task) {
        LoginFragment fragment = this.fragment;
        LoginFragment.Companion companion = LoginFragment.Companion;

        if (task.isSuccessful()) {
            Log.e("SIGNIN", "signInWithEmail:success");

            // Throws UninitializedPropertyAccessException when auth was never assigned, so the
            // fragment must set it before any sign-in completes.
            if (fragment.auth == null) {
                Intrinsics.throwUninitializedPropertyAccessException("auth");
                throw null;
            }

            // Passes the signed-in user; the error argument is left to its default
            companion.handleLoginResult(fragment, fragment.auth.getCurrentUser(), null);
        } else
            companion.handleLoginResult(fragment, null, task.getException());
    }
}
