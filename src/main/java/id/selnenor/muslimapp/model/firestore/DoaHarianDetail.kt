/*
 * Maps a DoaHarianDetail document, linked to its parent DoaHarian through doaHarianId. Defaults on
 * every property give the no-argument constructor that Firestore mapping needs.
 */
package id.selnenor.muslimapp.model.firestore

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class DoaHarianDetail(
    var id: String = "",

    var doaHarianId: String = "",

    var imageUrl: String = "",

    var title: HashMap<String, String> = HashMap(),

    var duaArab: String = "",

    var duaMeans: HashMap<String, String> = HashMap(),

    var duaRead: String = "",

    var featuredImage: HashMap<String, String> = HashMap(),

    var category: HashMap<String, String> = HashMap(),

    @ServerTimestamp
    var addedToFavoritesTimestamp: Timestamp = Timestamp(Date())
) {
    companion object {
        const val COLLECTION_NAME = "doa-harian-detail"
        const val COLLECTION_NAME_FAVORITES = "doa-harian-detail-favorites-list"
        /**
         * Field name that links a detail to its parent DoaHarian document id.
         */
        const val DOA_HARIAN_ID = "doaHarianId"
        const val TITLE = "title"
        const val DUA_ARAB = "duaArab"
        const val DUA_MEANS = "duaMeans"
        const val DUA_READ = "duaRead"
        const val FEATURED_IMAGE = "featuredImage"
        const val ADDED_TO_FAVORITES_TIMESTAMP = "addedToFavoritesTimestamp"
    }
}
