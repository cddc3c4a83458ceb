/*
 * Holds a tab's title text with a drawable resource id.
 */
package id.selnenor.muslimapp.model.other

data class TabLayoutItem(
        val title: String,
        val drawableResId: Int
)
