/*
 * Holds one verse's text fields, number and sura id; only id is required, and the rest default to
 * empty or zero.
 */
package app.quran.data

data class VerseItem (
        @JvmField val id : String,
        @JvmField var verseArab: String = "",
        @JvmField var verseRead: String = "",
        @JvmField var verseMeansId: String = "",
        @JvmField var verseMeansEn: String = "",
        @JvmField var number: Int = 0,
        @JvmField var suraId: Int = 0
)
