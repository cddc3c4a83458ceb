package app.download

import android.content.Context

class FileDownloader(
        private val context: Context,
        private val listener: Callback?
) {

    interface Callback {
        fun onResult(result: String)
    }

    class Builder(
            val context: Context
    ) {
        var listener: Callback? = null
    }

    companion object {
        private val TAG = FileDownloader::class.java.simpleName
    }
}
