/*
 * Base view model that reports errors by putting a message on one reused Failed object and posting
 * it to the caller's LiveData.
 */
package app.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.download.Failed
import app.download.Loading
import app.download.SuccessResult
import app.download.XmlModelBase

@Suppress("unused")
abstract class BaseViewModel : ViewModel() {

    protected val error: Loading = Loading(false)
    protected var viewState: Failed = Failed()

    private val viewResult: SuccessResult = SuccessResult()

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Works from any thread through postValue, and the same viewState object is posted on every
     * call.
     */
    fun postQuery(
        message: String?,
        state: MutableLiveData<XmlModelBase>
    ) {
        viewState.error = message
        state.postValue(viewState)
    }
}
