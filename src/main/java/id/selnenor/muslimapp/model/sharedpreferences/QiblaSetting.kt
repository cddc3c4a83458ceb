package id.selnenor.muslimapp.model.sharedpreferences

import e.c.a.b_2

object QiblaSetting: b_2() {

    // Qibla setting
    var compassIndex by intPref(0)
}
