package app.quran.adapter

/**
 * Quran Favourite Item
 */
data class QuranFavouriteItem(
    var id: String,
    var surahName: String,
    var surahNumber: Int,
    var verseNumber: Int,
    var addedToFavoritesTimestamp: e.f.d.j_2
)
