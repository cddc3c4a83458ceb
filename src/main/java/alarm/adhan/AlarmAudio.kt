/*
 * Holds an audio choice's name, its notification mode string and its selected flag.
 */
package alarm.adhan

data class AlarmAudio(
        var name: String = "",
        var mode: String = "DEFAULT_NOTIFICATION_MODE",
        var selected: Boolean = false)
