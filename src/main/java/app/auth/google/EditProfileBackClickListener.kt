package app.auth.google

import android.view.View
import id.selnenor.muslimapp.components.auth.activity.EditProfileActivity

/** The toolbar's back arrow on the edit-profile screen: goes back as the back key does. */
class EditProfileBackClickListener(val activity: EditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Via the dispatcher, so registered back callbacks get the press first.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
