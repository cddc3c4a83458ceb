/*
 * Callback receiving a string key and an Int image resource when loading finishes.
 */
package app.ui.callback

interface OnFinishedLoadingListener {
    fun onFinishedLoading(
        key: String,
        imageResource: Int
    )
}
