/*
 * Persists a last-random timestamp in milliseconds and a featured dua document id.
 */
package id.selnenor.muslimapp.model.sharedpreferences

import com.chibatching.kotpref.KotprefModel

object FeaturedDua: KotprefModel() {

    // Featured Dua
    var lastRandomMillis by longPref(0)
    var documentId by stringPref("")
}
