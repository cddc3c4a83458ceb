package app.ui.callback2

interface OnFinishedLoadingListener {
    fun onFinishedLoading(
        key: String,
        imageResource: Int
    )
}
