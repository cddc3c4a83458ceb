/*
 * Persists an ad open counter and a shown-on-finish flag through Kotpref preferences.
 */
package id.selnenor.muslimapp.model.sharedpreferences

import com.chibatching.kotpref.KotprefModel

object AdsCounter: KotprefModel() {

    // Ads counters
    var openedCount by intPref(0)
    var isShownOnFinish by booleanPref(false)
}
