/*
 * Searches verses by keyword, choosing between the translation and the original text by the
 * current language setting, and posts the results or an error message to versesLiveData.
 */
package app.viewmodel

import app.viewmodel.QuranViewModel.VersesLoaded
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import retrofit2.HttpException
import java.net.UnknownHostException

suspend fun QuranViewModel.searchByKeyword(keyword: String) {
    try {
        // An exact string match, so only Bahasa Indonesia searches translations; any other value,
        // even one spelled differently, searches the verse text.
        val verses = if (QuranSetting.quranLanguage == "Bahasa Indonesia")
            repository.quranDao.searchAyasByTranslation(keyword)
        else
            repository.quranDao.searchAyasByText(keyword)

        // Results go to versesLiveData as VersesLoaded, the same wrapper the sura fetch uses, so
        // observers can't tell a search from a sura load by type.
        versesLiveData.postValue(VersesLoaded(verses))
    } catch (e: Throwable) {
        val errorResponse = when (e) {
            is HttpException -> {
                when (e.code()) {
                    400 -> "Bad Request"
                    401 -> "Unauthorized. Cannot access the data. "
                    403 -> "Session has ended"
                    404 -> "Data Not Found"
                    500 -> "There is problem on Server"
                    else -> "Oops, There is a problem. Try to connect again later"
                }
            }
            is UnknownHostException -> "There is a problem with network connection"
            else -> "There is a problem"
        }

        postQuery(errorResponse, versesLiveData)
    }
}
