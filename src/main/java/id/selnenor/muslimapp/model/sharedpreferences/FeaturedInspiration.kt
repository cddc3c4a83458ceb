package id.selnenor.muslimapp.model.sharedpreferences

import e.c.a.b_2

object FeaturedInspiration: b_2() {

    // Featured Inspiration
    var lastRandomMillis by longPref(0)
    var documentId by stringPref("")
}
