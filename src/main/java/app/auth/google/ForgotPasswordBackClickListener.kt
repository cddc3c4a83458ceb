package app.auth.google

import android.view.View
import id.selnenor.muslimapp.components.auth.activity.ForgotPasswordActivity

/** The toolbar's back arrow on the forgot-password screen: goes back as the back key does. */
class ForgotPasswordBackClickListener(val activity: ForgotPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Through the dispatcher, so any registered back callback runs before the screen closes.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
