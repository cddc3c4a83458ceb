package app.auth.google

import android.view.View
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity

/** The toolbar's back arrow on the sign-in screen: goes back as the back key does. */
class UserAuthBackClickListener(val activity: UserAuthActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Through the dispatcher, so registered back callbacks get the press first.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
