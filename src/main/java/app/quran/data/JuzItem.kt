/*
 * Pairs a juz number with a verse id string.
 */
package app.quran.data

data class JuzItem(
    @JvmField val juzId: Int,
    @JvmField val verseId: String
)
