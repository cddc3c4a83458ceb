/*
 * Wraps an ayat click callback as a Function1 that forwards each call unchanged.
 */
package app.quran.data

class AyatClickFunction(
    private val onAyatClick: (QuranSearchAyatItem) -> Unit
) : Function1<QuranSearchAyatItem, Unit> {

    override fun invoke(quranSearchAyatItem: QuranSearchAyatItem) {
        onAyatClick.invoke(quranSearchAyatItem)
    }
}
