package id.selnenor.muslimapp.model.sharedpreferences

import e.c.a.b_2

object LanguageSetting: b_2() {

    // Language setting
    var applicationLanguage by stringPref("Bahasa Indonesia")
}
