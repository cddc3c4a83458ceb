package app.auth.google

import android.view.View
import com.esafirm.imagepicker.features.ImagePicker
import id.selnenor.muslimapp.components.auth.activity.EditProfileActivity

/**
 * "Change photo" on the edit-profile screen: opens the image picker for one picture; the picked
 * image comes back to EditProfileActivity.onActivityResult (request code 553, "selectedImages").
 */
class ImagePickerClickListener(val activity: EditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // single() limits the pick to one image, and the result goes to the activity, not to this
        // listener.
        ImagePicker.create(activity).single().start()
    }
}
