/*
 * Pairs a VerseItem with a JuzItem; both references are fixed at construction.
 */
package app.quran.data

data class VerseWithJuz (
        @JvmField
        val verseItem: VerseItem,
        @JvmField
        val juzItem: JuzItem
)
