/*
 * A Firestore model for one verse, along with the collection name and field-name strings used to
 * query that collection.
 */
package id.selnenor.muslimapp.model.firestore

/**
 * Because every property has a default, Kotlin generates a no-argument constructor, which
 * Firestore needs in order to map documents onto this class.
 */
data class Ayah(
    var id: String = "",
    var number: Int = 0,
    var arabic: String = "",
    var hizbQuarter: Int = 0,
    var translation: HashMap<String, String> = hashMapOf(),
    var ruku: Int = 0,
    var manzil: Int = 0,
    var page: Int = 0,
    var numberInSurah: Int = 0,
    var tr: String = "",
    var juz: Int = 0,
) {
    companion object {
        /**
         * Name of the Firestore collection whose documents are read into this class.
         */
        const val COLLECTION_NAME = "ayahs"

        /**
         * Field-name strings used in queries; each must match the field's name in the stored
         * documents.
         */
        const val NUMBER = "number"
        const val ARABIC = "arabic"
        const val JUZ = "juz"
        const val MANZIL = "manzil"
        const val PAGE = "page"
        const val RUKU = "ruku"
        const val HIZB_QUARTER = "hizbQuarter"
        const val SAJDA = "sajda"
        const val TRANSLATION = "translation"
        const val TR = "tr"
        const val NUMBER_IN_SURAH = "numberInSurah"
    }
}
