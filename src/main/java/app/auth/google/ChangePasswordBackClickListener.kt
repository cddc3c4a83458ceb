package app.auth.google

import android.view.View
import id.selnenor.muslimapp.components.auth.activity.ChangePasswordActivity

/** The toolbar's back arrow on the change-password screen: goes back as the back key does. */
class ChangePasswordBackClickListener(val activity: ChangePasswordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This goes through the dispatcher, so registered back callbacks run before the screen
        // closes.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
