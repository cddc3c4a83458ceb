/*
 * Gives the Kotpref setting objects extension functions in getter and setter form, so that the
 * settings lists can read and write them as methods. Nothing is checked or converted on the way.
 * QuranSetting has six getters but only five setters, with no setter for the language.
 * SalatTimeSetting has a getter and a setter for each of seven prayer notification modes.
 */
package app.settings.language

import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting

// Accessors of the Kotpref settings for the settings lists of this package
// (`QuranSetting.getQuranText()`, `SalatTimeSetting.setFajrNotificationMode(mode)`), each one
// reading or writing the setting property of the same name.

internal fun QuranSetting.getQuranLanguage(): String = quranLanguage
/**
 * Each Quran getter returns the stored string as it is, so a caller sees whatever value was last
 * written, or the property's default.
 */
internal fun QuranSetting.getQuranRecitationSource(): String = quranRecitationSource
internal fun QuranSetting.getQuranText(): String = quranText
internal fun QuranSetting.getQuranTranslationEn(): String = quranTranslationEn
internal fun QuranSetting.getQuranTranslationId(): String = quranTranslationId
internal fun QuranSetting.getQuranTransliteration(): String = quranTransliteration

/**
 * No setQuranLanguage sits among these setters; the language is only read through this file.
 */
internal fun QuranSetting.setQuranRecitationSource(value: String) { quranRecitationSource = value }
internal fun QuranSetting.setQuranText(value: String) { quranText = value }
internal fun QuranSetting.setQuranTranslationEn(value: String) { quranTranslationEn = value }
internal fun QuranSetting.setQuranTranslationId(value: String) { quranTranslationId = value }
internal fun QuranSetting.setQuranTransliteration(value: String) { quranTransliteration = value }

/**
 * Mode strings are returned as stored; nothing here checks them against the known modes.
 */
internal fun SalatTimeSetting.getImsakNotificationMode(): String = imsakNotificationMode
internal fun SalatTimeSetting.getFajrNotificationMode(): String = fajrNotificationMode
internal fun SalatTimeSetting.getSunriseNotificationMode(): String = sunriseNotificationMode
internal fun SalatTimeSetting.getDhuhrNotificationMode(): String = dhuhrNotificationMode
internal fun SalatTimeSetting.getAsrNotificationMode(): String = asrNotificationMode
internal fun SalatTimeSetting.getMaghribNotificationMode(): String = maghribNotificationMode
internal fun SalatTimeSetting.getIshaNotificationMode(): String = ishaNotificationMode

/**
 * Each setter assigns the Kotpref property, and Kotpref writes it to that object's shared
 * preferences. Later reads in any screen see the new value.
 */
internal fun SalatTimeSetting.setImsakNotificationMode(value: String) { imsakNotificationMode = value }
/**
 * Any string is accepted, so a misspelt mode is stored as it is and only fails to match where it
 * is read.
 */
internal fun SalatTimeSetting.setFajrNotificationMode(value: String) { fajrNotificationMode = value }
internal fun SalatTimeSetting.setSunriseNotificationMode(value: String) { sunriseNotificationMode = value }
internal fun SalatTimeSetting.setDhuhrNotificationMode(value: String) { dhuhrNotificationMode = value }
internal fun SalatTimeSetting.setAsrNotificationMode(value: String) { asrNotificationMode = value }
internal fun SalatTimeSetting.setMaghribNotificationMode(value: String) { maghribNotificationMode = value }
internal fun SalatTimeSetting.setIshaNotificationMode(value: String) { ishaNotificationMode = value }
