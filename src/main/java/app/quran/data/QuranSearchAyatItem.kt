/*
 * One matched verse: its number and its translated text.
 */
package app.quran.data

data class QuranSearchAyatItem(
    var ayatNumber: Int,
    var ayatTranslation: String
)
