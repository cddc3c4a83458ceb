/*
 * Does the same favorite write as the detail screen's success listener, but for the list screen.
 * It stamps device time, copies the snapshot's title map as the category, and merges into the
 * favorites collection. It does not change any UI.
 */
package app.prinelor.detail.refresh

import app.prinelor.detail.adapter.PrineLorDetailItem
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity
import java.util.Date

class DuaListFavoriteListener(
    private val activity: PrineLorDetailListActivity,
    private val item: PrineLorDetailItem
) : OnSuccessListener<DocumentSnapshot> {

    override fun onSuccess(o: DocumentSnapshot) {
        val snapshot = o as DocumentSnapshot
        val docRef = activity.favoritesDuaCollRef.document(item.id)
        // The !! throws when the item carries no data object.
        val prineLor = item.dataObject!!
        prineLor.addedToFavoritesTimestamp = Timestamp(Date())  // Timestamp on the device
        prineLor.category = snapshot.get("title") as HashMap<String, String>
        // Merge leaves fields already stored but absent from the object untouched. The result of
        // the write is not observed.
        docRef.set(prineLor, SetOptions.merge())
    }
}
