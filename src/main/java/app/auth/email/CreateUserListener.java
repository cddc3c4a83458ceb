/*
 * Handles the result of creating an email and password account. On success it builds a profile
 * change that sets the display name to the entered name, applies it to the current user, chains a
 * SendVerificationListener onto that update, and then passes the creation task to the fragment's
 * authListener.onResult. On failure it passes the task's exception to handleRegisterResult with no
 * user. The profile update runs asynchronously, so onResult is called without waiting for it or
 * for the verification email.
 */
package app.auth.email;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import kotlin.jvm.internal.Intrinsics;

public final class CreateUserListener implements OnCompleteListener {
    public final RegisterFragment fragment;
    public final String name;

    public CreateUserListener(final RegisterFragment fragment, final String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public final void onComplete(final Task task) {
        RegisterFragment fragment = this.fragment;
        String name = this.name;

        if (task.isSuccessful()) {
            Log.e("REGISTER", "createUserWithEmail:success");
            // Throws UninitializedPropertyAccessException when the fragment's auth was never
            // assigned; the throw null after it is never reached.
            if (fragment.auth == null) {
                Intrinsics.throwUninitializedPropertyAccessException("auth");
                throw null;
            }


            // A successful createUserWithEmailAndPassword signs the new account in, so the current
            // user is the one just created.
            FirebaseUser user =  fragment.auth.getCurrentUser();

            // Display name is written straight into the builder
            UserProfileChangeRequest.Builder builder = new UserProfileChangeRequest.Builder();
            builder.setDisplayName(name);
            UserProfileChangeRequest request = builder.build();


            // With no current user the display name and verification email are skipped, but
            // onResult below still runs.
            if (user != null) {
                Task<Void> profileTask = user.updateProfile(request);

                if (profileTask != null) {
                    SendVerificationListener listener = new SendVerificationListener(fragment, user);
                    profileTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
                }
            }

            if (fragment.authListener == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("authInterface");
                throw null;
            }
            fragment.authListener.onResult(task);

        } else
            fragment.handleRegisterResult(null, task.getException());

    }
}
