package id.selnenor.muslimapp.model.sharedpreferences

import e.c.a.b_2

object AdsCounter: b_2() {

    // Ads counters
    var openedCount by intPref(0)
    var isShownOnFinish by booleanPref(false)
}
