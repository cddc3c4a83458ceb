package app.auth.google

import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.auth.activity.ChangePasswordActivity

/**
 * Runs when re-authentication (old password or Google account) ends: on success the password is
 * changed to [newPassword] and the screen closes; a failure at either step goes to
 * activity.onPasswordChangeFailed.
 */
class ReauthPasswordListener(val activity: ChangePasswordActivity, val newPassword: String) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        val user = FirebaseAuth.getInstance().currentUser
        // The password changes only after a successful re-authentication. task.exception can be
        // null when only the user is missing.
        if (!task.isSuccessful || user == null) {
            activity.onPasswordChangeFailed(task.exception)
            return
        }
        // updatePassword needs a recent sign-in, which the re-authentication has just given.
        user.updatePassword(newPassword).addOnCompleteListener { update ->
            if (update.isSuccessful) {
                Toast.makeText(activity, activity.getString(R.string.password_berhasil_diganti), Toast.LENGTH_LONG).show()
                // The screen closes only once the new password is saved; on failure it stays open.
                activity.finish()
            } else {
                activity.onPasswordChangeFailed(update.exception)
            }
        }
    }
}
