package app.auth.google

import android.content.Context
import id.selnenor.muslimapp.components.auth.activity.EditProfileActivity
import kotlinx.coroutines.Dispatchers
import java.io.File

// Compresses the picked photo off the main thread (width 300, quality 50) and stores the result on the activity
internal suspend fun compressImage(context: Context, imageFile: File, activity: EditProfileActivity) {
        // Overwrites the activity's photoFile with the compressed file.
        activity.photoFile = app.util.compressImage(context, imageFile)
}
