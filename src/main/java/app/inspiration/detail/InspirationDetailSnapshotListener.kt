/*
 * Loads the inspiration image for the current language into the detail screen once a Firestore
 * document fetch succeeds. The listener reads the snapshot's image map, picks the URL keyed by the
 * language setting and hands it to Glide.
 */
package app.inspiration.detail

import androidx.appcompat.widget.AppCompatImageView
import app.download.AppConstants
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import id.selnenor.muslimapp.components.inspiration.activity.InspirationDetailActivity
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R
import java.util.HashMap

class InspirationDetailSnapshotListener(private val activity: InspirationDetailActivity) : OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(documentSnapshot: DocumentSnapshot) {
        val inspirationDetailActivity = activity
        // Nothing is loaded if the activity's layout has no image view with this id.
        if (inspirationDetailActivity.findViewById<AppCompatImageView?>(R.id.imageViewInspirationDetail) != null) {
            val imageMap = documentSnapshot.get("image") as HashMap<*, *>
            // The image field holds one URL per language
            val imageUrl = imageMap[AppConstants.LANGUAGE_MAP[LanguageSetting.language]].toString()
            Glide.with(inspirationDetailActivity).load(imageUrl).into(inspirationDetailActivity.findViewById<AppCompatImageView>(R.id.imageViewInspirationDetail))
        }
    }
}
