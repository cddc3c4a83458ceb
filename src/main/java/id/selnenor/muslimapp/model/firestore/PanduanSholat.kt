/*
 * Maps a PanduanSholat Firestore document. All the defaults give Firestore mapping its no-argument
 * constructor, and stepCount stays 0 when the field is absent.
 */
package id.selnenor.muslimapp.model.firestore

data class PanduanSholat(
    var id: String = "",

    var title: HashMap<String, String> = HashMap(),

    var imageUrl: String = "",

    var stepCount: Int = 0,

    var subtitle: String = ""
) {
    companion object {
        const val COLLECTION_NAME = "panduan-sholat"
        const val TITLE = "title"
        const val IMAGE_URL = "imageUrl"
        const val STEP_COUNT = "stepCount"
    }
}
