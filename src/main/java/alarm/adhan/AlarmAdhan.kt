package alarm.adhan

data class AlarmAdhan (
        var id: Int = 0,
        var name: String = "",
        var filename: String = "",
        var downloaded: Boolean = false,
        var selected: Boolean = false,
        var progress: Boolean = false
)

/** The adhan file is in the adhan folder (the screens' name for [AlarmAdhan.downloaded]). */
var AlarmAdhan.isDownloaded: Boolean
    get() = downloaded
    set(value) {
        downloaded = value
    }

var AlarmAdhan.isAvailable: Boolean
    get() = downloaded
    set(value) {
        downloaded = value
    }

/** The adhan chosen for the prayer ([AlarmAdhan.selected]). */
var AlarmAdhan.isSelected: Boolean
    get() = selected
    set(value) {
        selected = value
    }
