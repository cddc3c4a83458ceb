/*
 * Saves a dua as a favorite after a document read succeeds. The item's data object is written
 * under the item id in the activity's favorites collection. The write includes the device time and
 * the read snapshot's title map as the category. The bookmark icon then switches to its bookmarked
 * state and activity.isFavourite becomes true.
 */
package app.prinelor.detail.refresh

import androidx.appcompat.widget.AppCompatImageView
import app.prinelor.detail.adapter.PrineLorDetailItem
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity
import id.mukmin.muslimapp.R
import java.util.Date

class DuaFavoriteSuccessListener(
    private val activity: PrineLorDetailActivity,
    private val item: PrineLorDetailItem
) : OnSuccessListener<DocumentSnapshot> {

    override fun onSuccess(o: DocumentSnapshot) {
        val snapshot = o as DocumentSnapshot
        // The !! throws if the activity's favorites collection reference has not been set.
        val docRef = activity.favoritesDuaCollRef!!.document(item.id)
        val prineLor = item.dataObject!!
        prineLor.addedToFavoritesTimestamp = Timestamp(Date())  // Timestamp on the device
        // The cast throws if the snapshot has no title field.
        prineLor.category = snapshot.get("title") as HashMap<String, String>
        // Merge keeps stored fields absent from the object. The write is not awaited, so the icon
        // changes before Firestore confirms it.
        docRef.set(prineLor, SetOptions.merge())

        // Show the bookmarked state
        val ivBookmark = activity.findViewById<AppCompatImageView>(R.id.duaDetailIvBookmark)
        ivBookmark?.setImageResource(R.drawable.ic_bookmarked_purple)
        activity.isFavourite = true
    }
}
