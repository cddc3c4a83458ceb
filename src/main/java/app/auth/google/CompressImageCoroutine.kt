package app.auth.google

import android.content.Context
import app.splash.util.AppUtils.ViewUtils
import id.selnenor.muslimapp.components.auth.activity.EditProfileActivity
import kotlinx.coroutines.Dispatchers
import java.io.File

// Compresses the picked photo off the main thread (width 300, quality 50) and stores the result on the activity
internal suspend fun compressImage(context: Context, file: File, activity: EditProfileActivity) {
        activity.photoFile = ViewUtils.withContext(Dispatchers.IO, b.b.a.a({
                ViewUtils.applyDefaultConstraint(this, 300)
                this.a.add(b.b.a.d.d_2(50))
        }, context, file, null))
}
