/*
 * A Firestore model for a daily inspiration entry, holding its title and a map of image strings.
 */
package id.selnenor.muslimapp.model.firestore

/**
 * The defaults give this class the no-argument constructor Firestore needs for mapping documents.
 */
data class DailyInspiration(
    var id: String = "",
    var image: HashMap<String, String> = hashMapOf(),
    var title: String = ""
) {
    companion object {
        /**
         * Collection and field names, kept as constants so that queries refer to them by a single
         * name.
         */
        const val COLLECTION_NAME = "daily-inspiration"

        const val IMAGE = "image"
        const val TITLE = "title"
    }
}
