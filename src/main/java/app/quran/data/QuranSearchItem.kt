/*
 * One sura's search result, its matched verses and whether it is expanded.
 */
package app.quran.data

data class QuranSearchItem(
    var surahName: String = "",
    var surahNumber: Int = -1,
    var listQuranSearchAyatItem: List<QuranSearchAyatItem> = emptyList(),
    var expand: Boolean = false
)
