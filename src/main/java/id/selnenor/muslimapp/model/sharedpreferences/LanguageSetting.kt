/*
 * Persists the chosen application language name; language gives read-only access to the same
 * stored value.
 */
package id.selnenor.muslimapp.model.sharedpreferences

import com.chibatching.kotpref.KotprefModel

object LanguageSetting: KotprefModel() {

    // Language setting
    var applicationLanguage by stringPref("Bahasa Indonesia")

    val language: String get() = applicationLanguage
}
