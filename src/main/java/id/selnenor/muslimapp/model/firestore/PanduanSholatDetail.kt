/*
 * Maps a Firestore document to an object, and the companion constants repeat the collection and
 * property names so queries use the same strings.
 */
package id.selnenor.muslimapp.model.firestore

import java.util.HashMap

/**
 * Every property has a default, which gives the no-argument constructor Firestore deserialization
 * requires.
 */
data class PanduanSholatDetail(
    var id: String = "",
    var title: HashMap<String, String> = HashMap(),
    var desc: HashMap<String, String> = HashMap(),
    var order: Int = 0,
    var imageUrl: String = "",
    var panduanSholatId: String = "",

    ) {
    companion object {
        const val COLLECTION_NAME = "panduan-sholat-detail"
        const val TITLE = "title"
        const val DESC = "desc"
        const val ORDER = "order"
        const val IMAGE_URL = "imageUrl"
        const val PANDUAN_SHOLAT_ID = "panduanSholatId"
    }
}
