/*
 * Holds the Quran screen state: DAO reads run on Dispatchers.IO and post into lazily created
 * LiveData, and the fetch extensions in this package write to the same fields. The result wrappers
 * subclass XmlModelBase, so one LiveData can carry either verse list shape or an error.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.download.XmlModelBase
import app.fragment.BaseViewModel
import app.quran.data.VerseItem
import app.quran.data.VerseWithJuz
import app.quran.repo.QuranRepository
import id.selnenor.muslimapp.model.xml.Sura
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuranViewModel(val repository: QuranRepository) : BaseViewModel() {

    data class VersesLoaded(val versesList: List<VerseItem>) : XmlModelBase()
    data class VersesWithJuzLoaded(val versesList: List<VerseWithJuz>) : XmlModelBase()
    /**
     * verse is nullable, so observers must handle a DailyVerse that has no verse.
     */
    data class DailyVerse(val verse: VerseItem?) : XmlModelBase()

    /**
     * Posts the count from getAyahCount; this path has no error handling, unlike the fetch
     * functions.
     */
    fun loadAyaCounts() {
        viewModelScope.launch(Dispatchers.IO) {
            ayaCountLiveData.postValue(repository.quranDao.getAyahCount())
        }
    }

    fun loadVersesBySura(sura: Int) {
        viewModelScope.launch(Dispatchers.IO) { fetchAllAyatBySura(sura) }
    }

    fun startDailyAya(ayahNumber: Int) {
        viewModelScope.launch(Dispatchers.IO) { fetchDailyAya(ayahNumber) }
    }

    /**
     * Builds the continuation and invokes it at once, returning whatever that invocation yields;
     * updateAyat works the same way with a language added.
     */
    fun insertAyat(suras: List<Sura>, type: String) = InsertAyatContinuation(suras, this, type)()

    fun updateAyat(suras: List<Sura>, type: String, language: String) =
        UpdateAyatContinuation(suras, this, type, language)()

    /**
     * Created on first access; observers and background posts share this one instance, which
     * receives both results and errors.
     */
    val versesLiveData by lazy { MutableLiveData<XmlModelBase>() }

    val ayaCountLiveData by lazy { MutableLiveData<Int>() }

    val listLiveData by lazy { MutableLiveData<List<Int>>() }

    val dailyVerseLiveData by lazy { MutableLiveData<XmlModelBase>() }

}
