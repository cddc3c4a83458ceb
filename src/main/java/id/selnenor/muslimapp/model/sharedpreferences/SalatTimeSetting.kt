/*
 * Persists salat-time settings in SharedPreferences through Kotpref: the last saved location,
 * notification modes per prayer, adhan filenames and notification channel ids. Reading a property
 * returns the stored value or its declared default, and assigning one writes it back.
 */
package id.selnenor.muslimapp.model.sharedpreferences

import com.chibatching.kotpref.KotprefModel

object SalatTimeSetting : KotprefModel() {

    /**
     * Forwards to Kotpref's stringPref with commitByDefault set, so a property declared with
     * commitNow = true is committed synchronously on assignment instead of being applied
     * asynchronously.
     */
    private fun stringPref(default: String, commitNow: Boolean) = stringPref(default, commitByDefault = commitNow)

    private fun booleanPref(default: Boolean, commitNow: Boolean) = booleanPref(default, commitByDefault = commitNow)

    /**
     * Coordinates are stored as strings, and "0" is returned until a value has been saved.
     */
    var lastLatitude by stringPref("0", commitNow = true)

    var lastLongitude by stringPref("0", commitNow = true)

    var lastTimezone by stringPref("", commitNow = true)

    var lastLocationName by stringPref("", commitNow = true)

    var salatNotificationSound by stringPref("DEFAULT_NOTIFICATION_MODE", commitNow = true)

    var autoDetectLocation by booleanPref(true, commitNow = true)

    var showImsak by booleanPref(true, commitNow = true)

    var showSunrise by booleanPref(true, commitNow = true)

    /**
     * With no commitNow argument the private overload cannot match, so the seven notification-mode
     * properties use Kotpref's own stringPref and the model's default commit behaviour.
     */
    var imsakNotificationMode by stringPref("SILENT_NOTIFICATION_MODE")

    var fajrNotificationMode by stringPref("DEFAULT_NOTIFICATION_MODE")

    var sunriseNotificationMode by stringPref("SILENT_NOTIFICATION_MODE")

    var dhuhrNotificationMode by stringPref("DEFAULT_NOTIFICATION_MODE")

    var asrNotificationMode by stringPref("DEFAULT_NOTIFICATION_MODE")

    var maghribNotificationMode by stringPref("DEFAULT_NOTIFICATION_MODE")

    var ishaNotificationMode by stringPref("DEFAULT_NOTIFICATION_MODE")

    /**
     * Adhan filenames exist only for the five prayers, while imsak and sunrise still get
     * notification channels below.
     */
    var fajrAdhanFilename by stringPref("", commitNow = true)

    var dhuhrAdhanFilename by stringPref("", commitNow = true)

    var asrAdhanFilename by stringPref("", commitNow = true)

    var maghribAdhanFilename by stringPref("", commitNow = true)

    var ishaAdhanFilename by stringPref("", commitNow = true)

    var imsakNotificationChannel by stringPref("", commitNow = true)

    var fajrNotificationChannel by stringPref("", commitNow = true)

    var sunriseNotificationChannel by stringPref("", commitNow = true)

    var dhuhrNotificationChannel by stringPref("", commitNow = true)

    var asrNotificationChannel by stringPref("", commitNow = true)

    var maghribNotificationChannel by stringPref("", commitNow = true)

    var ishaNotificationChannel by stringPref("", commitNow = true)
}
