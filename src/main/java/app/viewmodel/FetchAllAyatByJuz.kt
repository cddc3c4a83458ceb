/*
 * Reads the verses of one juz from the DAO and posts them to versesLiveData, or posts an error
 * message built from the exception.
 */
package app.viewmodel

import app.viewmodel.QuranViewModel.VersesWithJuzLoaded
import retrofit2.HttpException
import java.net.UnknownHostException

/**
 * Suspends, so a caller must run it in a coroutine, and postValue lets that coroutine run off the
 * main thread.
 */
suspend fun QuranViewModel.fetchAllAyatByJuz(juz: Int) {
    try {
        val verses = repository.quranDao.getSuraList(juz)

        versesLiveData.postValue(VersesWithJuzLoaded(verses))
    } catch (e: Throwable) {
        // Every Throwable becomes text; for example, an HttpException with code 502 matches no
        // listed code and gets the retry message.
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
