package app.ui.callback

interface DismissCallback {
    fun onDismiss()
}
