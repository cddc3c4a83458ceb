/*
 * One font option: its label, numeric value and whether it is checked.
 */
package app.settings.adapter

data class FontSettingItem(var name: String,
                           var value: Float,
                           var selected: Boolean = false)
