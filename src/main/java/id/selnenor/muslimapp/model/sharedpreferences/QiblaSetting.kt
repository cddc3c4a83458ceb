/*
 * Persists the selected compass as an integer index, defaulting to zero.
 */
package id.selnenor.muslimapp.model.sharedpreferences

import com.chibatching.kotpref.KotprefModel

object QiblaSetting: KotprefModel() {

    // Qibla setting
    var compassIndex by intPref(0)
}
