package app.auth.google

import android.content.Intent
import android.view.View
import id.selnenor.muslimapp.components.auth.activity.ChangePasswordActivity
import id.selnenor.muslimapp.components.auth.activity.EditProfileActivity

/** The "change password" row of the edit-profile screen: opens the change-password screen. */
class ChangePasswordOpenClickListener(val activity: EditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The new screen opens on top, and edit-profile stays on the back stack to be shown again
        // afterwards.
        activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
    }
}
