/*
 * Shares the dua image shown on the detail screen, together with text. On click, it writes the
 * ImageView's bitmap as a PNG into the cache directory. It then turns that file into a content URI
 * through FileProvider and opens a share chooser. The chooser carries that URI plus text built
 * from the snapshot: localized title, duaRead and a download line. Nothing happens if the
 * ImageView has no drawable or bitmap yet.
 */
package app.prinelor.detail.refresh

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import app.download.AppConstants
import com.google.firebase.firestore.DocumentSnapshot
import androidx.core.app.ShareCompat
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R
import java.io.File
import java.io.FileOutputStream
import java.util.Random

class DuaShareClickListener(
    private val activity: PrineLorDetailActivity,
    private val documentSnapshot: DocumentSnapshot
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // -- Create a file to save the image
        val file = File(activity.cacheDir, "Image-" + Random().nextInt(1000) + ".png")
        val downloadMukmin: String = activity.getString(R.string.download_mukmin)

        // -- Get the image from ImageView
        val ivDuas = activity.findViewById<AppCompatImageView>(R.id.duaDetailIvDuas)
        val drawable = ivDuas.drawable
        if (drawable != null) {   // Make sure there is a drawable from the ImageView
            // The cast throws if the drawable is not a BitmapDrawable.
            val bitmap: Bitmap? = (drawable as BitmapDrawable).bitmap
            if (bitmap != null) {
                // PNG is lossless, so Android ignores the quality value 100. The use block closes
                // the stream even if compress throws.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

                // -- Get the image to be shared
                val bmpUri: Uri = FileProvider.getUriForFile(activity, "id.mukmin.muslimapp.fileprovider", file)

                Log.e("URIII", bmpUri.toString())

                // -- Prepare and start intent to share the image
                val intent = ShareCompat.IntentBuilder(activity)
                intent.setType("image/*")
                intent.setStream(bmpUri)
                // The text is the localized title, a blank line, duaRead, a blank line, the
                // download string, then a link.
                intent.setText("${(documentSnapshot.get("title") as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}\n\n${documentSnapshot.get("duaRead")}\n\n${downloadMukmin}\nhttps://get.app.example")
                intent.setChooserTitle(activity.getString(R.string.bagikan_ke))
                // The read-grant flag lets the chosen app open the content URI.
                activity.startActivity(intent.createChooserIntent().addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION))
            }
        }
    }

}
