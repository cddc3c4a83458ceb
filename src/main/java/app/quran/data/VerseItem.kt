package app.quran.data

data class VerseItem (
        val id : String,
        var verseArab: String = "",
        var verseRead: String = "",
        var verseMeansId: String = "",
        var verseMeansEn: String = "",
        var number: Int = 0,
        var suraId: Int = 0
)
