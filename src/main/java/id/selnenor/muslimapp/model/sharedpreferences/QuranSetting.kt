/*
 * Persists Quran display and source choices: texts, translations, language, toggles, font sizes
 * and recitation.
 */
package id.selnenor.muslimapp.model.sharedpreferences

import com.chibatching.kotpref.KotprefModel

object QuranSetting: KotprefModel() {

    // Quran setting
    var quranText by stringPref("Simple Enhanced")
    var quranTranslationId by stringPref("Kementerian Agama RI")
    var quranTranslationEn by stringPref("Saheeh International")
    var quranTransliteration by stringPref("Litequran.net")
    /**
     * Its default is read from LanguageSetting once, when this object initializes, so later
     * language changes leave it unchanged.
     */
    var quranLanguage by stringPref(LanguageSetting.applicationLanguage)
    var quranScreenOn by booleanPref(true)
    var quranFullScreen by booleanPref(true)
    var quranShowArabicNumber by booleanPref(true)
    var quranShowTranslation by booleanPref(true)
    var quranShowTransliteration by booleanPref(false)
    /**
     * The Arabic default of 24 is twice the 12 used for translation and transliteration.
     */
    var fontSizeArabic by floatPref(24f)
    var fontSizeTransliteration by floatPref(12f)
    var fontSizeTranslation by floatPref(12f)
    var quranRecitationSource by stringPref("Al Minshawy")
}
