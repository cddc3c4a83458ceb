/*
 * Pairs an id with a detail stored as an untyped String-to-Any map; neither property has a
 * default.
 */
package id.selnenor.muslimapp.model.firestore

data class FavoriteDua(
    val id: String,
    val doaHarianDetail: HashMap<String, Any>
) {
    companion object {
        const val COLLECTION_NAME = "favorite-dua"
        const val DOA_HARIAN_DETAIL = "doaHarianDetail"
    }
}
