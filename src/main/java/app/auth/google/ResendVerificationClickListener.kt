/*
 * On a tap, asks Firebase Auth to mail the current user again, keeps the tapped view disabled
 * until Firebase answers, then shows a toast with the outcome.
 */
package app.auth.google

import android.view.View
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.auth.activity.EditProfileActivity

/** "Resend verification mail" on the edit-profile screen: mails the signed-in user again. */
class ResendVerificationClickListener(val activity: EditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no signed-in user nothing is sent and the view stays enabled.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        // Disabled so that further taps can't start a second send; the callback enables it again
        // whatever the outcome.
        v?.isEnabled = false
        user.sendEmailVerification().addOnCompleteListener { task ->
            v?.isEnabled = true
            val message = if (task.isSuccessful) R.string.verifikasi_email_telah_dikirim else R.string.gagal_kirim_verifikasi
            Toast.makeText(activity, activity.getString(message), Toast.LENGTH_LONG).show()
        }
    }
}
