/*
 * Mutable pair of surah and ayah numbers, compared by value.
 */
package app.adhan.audio

data class AyatNumber(
    var surahNumber: Int,
    var ayahNumber: Int,
)
