/*
 * Reads one verse by number from the DAO and posts it to dailyVerseLiveData as DailyVerse, or
 * posts an error message there instead.
 */
package app.viewmodel

import app.viewmodel.QuranViewModel.DailyVerse
import retrofit2.HttpException
import java.net.UnknownHostException

/**
 * startDailyAya runs this on Dispatchers.IO and passes in verseNumber, which goes to getAyah
 * unchanged.
 */
suspend fun QuranViewModel.fetchDailyAya(verseNumber: Int) {
    try {
        val verse = repository.quranDao.getAyah(verseNumber)

        dailyVerseLiveData.postValue(DailyVerse(verse))
    } catch (e: Throwable) {
        // Same mapping as the verse fetches; for example, an HttpException with code 404 yields
        // Data Not Found.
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

        postQuery(errorResponse, dailyVerseLiveData)
    }
}
