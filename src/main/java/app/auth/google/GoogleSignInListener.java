/*
 * Handles the result of signing in to Firebase with a Google credential for UserAuthActivity. On
 * success it gives the task to activity.onResult, closes the progress dialog if it is showing and
 * finishes the activity. On failure it logs the exception and calls onSignInFailed. The activity
 * then stays open and the dialog is left for that method to handle.
 */
package app.auth.google;

import android.app.ProgressDialog;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInListener implements OnCompleteListener<AuthResult> {
    public final UserAuthActivity activity;

    public GoogleSignInListener(final UserAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final Task<AuthResult> task) {
        final UserAuthActivity activity = this.activity;


        if (task.isSuccessful()) {
            Log.e("GOOGLE SIGNIN", "signInWithCredential:success");

            // Throws UninitializedPropertyAccessException when the activity's auth was never
            // assigned, before any result is delivered.
            if (activity.auth == null) {
                Intrinsics.throwUninitializedPropertyAccessException("auth");
                throw null;
            }

            // The result is delivered before the dialog closes and the activity finishes, while
            // the activity is still running.
            activity.onResult(task);

            // progressDialog must have been assigned even when it is not showing; a null value
            // throws here.
            ProgressDialog dialog = activity.progressDialog;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                throw null;
            }
            // Dismissing only when showing avoids acting on a dialog that was never shown or is
            // already closed.
            if (dialog.isShowing()) {
                ProgressDialog dismissDialog = activity.progressDialog;
                if (dismissDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                    throw null;
                }
                dismissDialog.dismiss();
            }

            // On success the sign-in screen closes.
            activity.finish();
        } else {
            Log.e("GOOGLE SIGNIN", "signInWithCredential:failure", task.getException());
            activity.onSignInFailed();
        }
    }
}
