package id.selnenor.muslimapp.model.sharedpreferences

import e.c.a.b_2

object FeaturedDua: b_2() {

    // Featured Dua
    var lastRandomMillis by longPref(0)
    var documentId by stringPref("")
}
