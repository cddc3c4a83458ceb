package app.quran.data

data class VerseWithJuz (
        val verseItem: VerseItem,
        val juzItem: JuzItem
)
