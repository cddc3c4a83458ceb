package app.quran.data

data class JuzItem(
    val juzId: Int,
    val verseId: String
)
