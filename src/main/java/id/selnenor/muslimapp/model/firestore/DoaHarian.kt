/*
 * Maps a DoaHarian Firestore document. Every property has a default, so Kotlin emits the
 * no-argument constructor that Firestore object mapping needs.
 */
package id.selnenor.muslimapp.model.firestore

data class DoaHarian(
    var id: String = "",

    var title: HashMap<String, String> = HashMap(),

    var featuredToday: Boolean = false,

    var imageUrl: String = "",

    var desc: HashMap<String, String> = HashMap()
) {
    companion object {
        /**
         * Collection that holds these documents; the other constants name its fields.
         */
        const val COLLECTION_NAME = "doa-harian"
        const val TITLE = "title"
        const val FEATURED_TODAY = "featuredToday"
        const val IMAGE_URL = "imageUrl"
        const val FEATURED_IMAGE_URL = "featuredImageUrl"
        const val DESC = "desc"
    }
}
