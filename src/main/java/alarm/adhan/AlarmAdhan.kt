/*
 * Holds one adhan audio entry's name, file name, and its download, selection and progress flags.
 */
package alarm.adhan

data class AlarmAdhan (
        var id: Int = 0,
        var name: String = "",
        var filename: String = "",
        var downloaded: Boolean = false,
        var selected: Boolean = false,
        var progress: Boolean = false
)
