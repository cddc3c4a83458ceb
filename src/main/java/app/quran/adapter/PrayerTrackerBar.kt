/*
 * Holds the data for one bar: value sets its height in PrayerTrackerAdapter and label is its
 * caption.
 */
package app.quran.adapter

data class PrayerTrackerBar(
    var value: Int,
    var label: String
)
