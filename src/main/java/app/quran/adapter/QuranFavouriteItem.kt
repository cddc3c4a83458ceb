package app.quran.adapter

/**
 * Quran Favourite Item
 */
data class QuranFavouriteItem(
    var id: String,
    var surahName: String,
    var surahNumber: Int,
    var verseNumber: Int,
    var addedToFavoritesTimestamp: com.google.firebase.Timestamp
)
