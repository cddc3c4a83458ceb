package app.prinelor.detail.refresh

import app.prinelor.detail.adapter.PrineLorDetailItem
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import e.f.b.d.l.g_2
import e.f.d.j_2
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity
import java.util.Date

class DuaListFavoriteListener(
    private val activity: PrineLorDetailListActivity,
    private val item: PrineLorDetailItem
) : g_2<Any?> {

    override fun a(o: Any?) {
        val snapshot = o as DocumentSnapshot
        val docRef = activity.favoritesDuaCollRef.j(item.itemId)
        val prineLor = item.dataObject!!
        prineLor.setAddedToFavoritesTimestamp(j_2(Date()))  // Timestamp on the device
        prineLor.setCategory(snapshot.b("title") as HashMap<String, String>)
        docRef.d(prineLor, SetOptions.b)
    }
}
