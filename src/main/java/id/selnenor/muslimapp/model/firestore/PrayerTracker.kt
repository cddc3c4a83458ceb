/*
 * Holds one document of per-prayer completion flags with a date, plus constants for its collection
 * and field names.
 */
package id.selnenor.muslimapp.model.firestore

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp

data class PrayerTracker(
    @get:Exclude @set:Exclude var id: String = "",
    var fajr: Boolean = false,
    var dzuhur: Boolean = false,
    var ashar: Boolean = false,
    var maghrib: Boolean = false,
    var isya: Boolean = false,
    @ServerTimestamp var date: Timestamp? = null
) {
    companion object {
        //collection
        const val COLLECTION_NAME = "prayer-tracker"
        const val TRACKER_COLLECTION_NAME = "trackers"

        //field
        const val FAJR = "fajr"
        const val DZUHUR = "dzuhur"
        const val ASHAR = "ashar"
        const val MAGHRIB = "maghrib"
        const val ISYA = "isya"
        const val DATE = "date"
    }
}
