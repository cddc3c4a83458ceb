/*
 * Pairs an image resource id with a string resource id.
 */
package id.selnenor.muslimapp.model.other

data class NotificationModeObject(
        val imageViewResId: Int,
        val stringResId: Int
)
