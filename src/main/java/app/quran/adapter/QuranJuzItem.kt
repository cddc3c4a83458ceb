/*
 * Holds a juz span's start and end surah and aya numbers.
 */
package app.quran.adapter

data class QuranJuzItem(
    val id: String,
    val surahNameLatin: String,
    val surahType: String,
    val surahStart: Int,
    val surahEnd: Int,
    val ayaStart: Int,
    val ayaEnd: Int
)
