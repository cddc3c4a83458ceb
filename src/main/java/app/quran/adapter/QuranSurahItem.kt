/*
 * Holds one surah's display data for the list, and audioDownloaded is mutable with a default of
 * false.
 */
package app.quran.adapter

data class QuranSurahItem(
    val id: String,
    val order: Int,
    val surahName: String,
    val surahNameLatin: String,
    val surahTranslation: String,
    val surahVerseCount: Int,
    val surahType: String,
    var audioDownloaded: Boolean = false
)
