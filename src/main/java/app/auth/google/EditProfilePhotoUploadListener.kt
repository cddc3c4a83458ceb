package app.auth.google

import android.net.Uri
import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.storage.FirebaseStorage
import id.selnenor.muslimapp.components.auth.activity.EditProfileActivity
import java.io.File

/**
 * Runs once the new display name is saved. With no new photo ([imageFile] null) the update is done;
 * otherwise the photo is uploaded to Firebase Storage (profile_pictures/<uid>.jpg), and its
 * download URL becomes the user's profile photo. Ends with activity.onUpdateSucceeded() or
 * onUpdateFailed().
 */
class EditProfilePhotoUploadListener(val imageFile: File?, val activity: EditProfileActivity) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        val user = FirebaseAuth.getInstance().currentUser
        // With no photo, or no user left to attach one to, the saved name alone counts as success.
        if (imageFile == null || user == null) {
            activity.onUpdateSucceeded()
            return
        }
        // One file per user id, so a new photo replaces the old one at the same path.
        val photoRef = FirebaseStorage.getInstance().getReferenceFromUrl("$STORAGE_FOLDER/${user.uid}.jpg")
        photoRef.putFile(Uri.fromFile(imageFile))
            .addOnSuccessListener {
                // The download URL is asked for only after the upload has finished.
                photoRef.downloadUrl
                    .addOnSuccessListener { photoUri -> setPhoto(photoUri) }
                    .addOnFailureListener { failed(it) }
            }
            .addOnFailureListener { failed(it) }
    }

    private fun setPhoto(photoUri: Uri) {
        // The user is read again, because a sign-out can happen during the upload.
        val user = FirebaseAuth.getInstance().currentUser ?: return failed(null)
        user.updateProfile(UserProfileChangeRequest.Builder().setPhotoUri(photoUri).build())
            .addOnSuccessListener { activity.onUpdateSucceeded() }
            .addOnFailureListener { failed(it) }
    }

    /**
     * Every failure path ends here, so the activity hears one outcome.
     */
    private fun failed(error: Exception?) {
        Log.e("EDIT PROFILE", "photo update failed", error)
        activity.onUpdateFailed()
    }

    companion object {
        const val STORAGE_FOLDER = "gs://app-storage.example/profile_pictures"
    }
}
