/*
 * ObjectBox entity holding one day's prayer and sun times as plain strings; SalatTimeEntity points
 * to it through a to-one relation.
 */
package id.selnenor.muslimapp.model.objectbox

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class TimingsEntity(
    @Id
    var id: Long = 0, // Unique identifier
    var sunset: String = "",
    var asr: String = "",
    var isha: String = "",
    var fajr: String = "",
    var dhuhr: String = "",
    var maghrib: String = "",
    var sunrise: String = "",
    var midnight: String = "",
    var imsak: String = ""
)
