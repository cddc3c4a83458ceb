/*
 * Pairs an integer key with a prayer time in milliseconds; both default to zero.
 */
package app.alarm.model

data class NextPrayerTime(
        var key: Int = 0,
        var prayerTimeInMillis: Long = 0L)
