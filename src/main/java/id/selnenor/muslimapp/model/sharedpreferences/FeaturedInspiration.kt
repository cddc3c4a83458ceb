/*
 * Persists a last-random timestamp in milliseconds and a featured inspiration document id.
 */
package id.selnenor.muslimapp.model.sharedpreferences

import com.chibatching.kotpref.KotprefModel

object FeaturedInspiration: KotprefModel() {

    // Featured Inspiration
    var lastRandomMillis by longPref(0)
    var documentId by stringPref("")
}
