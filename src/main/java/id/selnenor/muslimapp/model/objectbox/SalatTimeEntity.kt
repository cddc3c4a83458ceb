/*
 * ObjectBox entity for one day's salat record; the day's times are kept in a separate
 * TimingsEntity row reached through timings.
 */
package id.selnenor.muslimapp.model.objectbox

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class SalatTimeEntity (
    @Id
    var id: Long = 0,
    var dateDmy: String = "",
    var timestamp: Long = 0,
    var hijriData: String = "",
    var weekday: String = "",
) {
    @JvmField
    var timings: ToOne<TimingsEntity> = ToOne(this, SalatTimeEntity_.timings)

    /**
     * Marked transient, so ObjectBox never stores it as a property of the entity.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
