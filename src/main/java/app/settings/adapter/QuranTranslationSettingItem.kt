/*
 * One translation option: its language and version, plus downloaded and selected flags.
 */
package app.settings.adapter

data class QuranTranslationSettingItem(var languageCode: String,
                                       var version: String,
                                       var downloaded: Boolean = false,
                                       var selected: Boolean = false)
