/*
 * Checks the typed address first, then asks Firebase Auth for the reset mail while the send button
 * shows a spinner. The button's label is saved before the request and restored in the completion
 * callback, which runs on success and on failure alike.
 */
package app.auth.google

import android.util.Log
import android.view.View
import android.widget.Toast
import app.util.ViewUtils
import app.util.isValidEmail
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.auth.activity.ForgotPasswordActivity

/**
 * "Send" on the forgot-password screen: mails a password-reset link to the typed address, then
 * closes the screen; an invalid address or a failed send is told in a toast and the screen stays.
 */
class SendResetEmailClickListener(val activity: ForgotPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val email = activity.findViewById<TextInputEditText>(R.id.editTextEmailForgotPass).text.toString().trim()
        if (!isValidEmail(email)) {
            Toast.makeText(activity, activity.getString(R.string.email_tidak_valid), Toast.LENGTH_LONG).show()
            return
        }
        val button = activity.findViewById<MaterialButton>(R.id.buttonSendResetPassEmail)
        // Saved before setButtonLoading clears the label for the spinner; only this copy lets the
        // label come back afterwards.
        val label = button.text.toString()
        ViewUtils.setButtonLoading(button, true, activity, null)
        // The completion callback runs on failure as well, so the button is re-enabled before
        // either branch.
        FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener { task ->
            ViewUtils.setButtonLoading(button, false, activity, label)
            if (task.isSuccessful) {
                Toast.makeText(activity, activity.getString(R.string.reset_password_terkirim), Toast.LENGTH_LONG).show()
                activity.finish()
            } else {
                // The exception goes only to the log; the user sees a generic toast and stays on
                // the screen to retry.
                Log.e("RESET PASSWORD", "sendPasswordResetEmail:failure", task.exception)
                Toast.makeText(activity, activity.getString(R.string.gagal_kirim_reset_password), Toast.LENGTH_LONG).show()
            }
        }
    }
}
