/*
 * Loads the sura numbers of one juz into listLiveData; setting value requires the main thread.
 */
package app.viewmodel

internal class SuraNumberByJuzContinuation(
    private val viewModel: QuranViewModel,
    private val juz: Int
) {
    operator fun invoke() {
        viewModel.listLiveData.value = viewModel.repository.quranDao.getSuraNumberByJuz(juz)
    }
}
