/*
 * Robolectric tests for PrayerTimeScheduler. They cover fetching a year of days for a location,
 * picking the coming prayer and the one just past, keeping or replacing stored days after a move,
 * and setting no alarm when nothing upcoming is stored. Days live in the SalatTimeEntity box of
 * BoxStoreHolder.store, and the last location sits in SalatTimeSetting. The companion helpers
 * prepare that state: a places file for the servers, a last known location, a shifted default time
 * zone, and stored days with fixed timings.
 */
package app.alarm.model

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import app.quran.store.BoxStoreHolder
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity_
import id.selnenor.muslimapp.model.objectbox.TimingsEntity
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.servers.StandInServers
import testsupport.AppRule
import testsupport.idleUntil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class PrayerTimeSchedulerTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aLocationGivesAYearOfStoredDaysAndThePlaceName() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
        useServers()
        useLocation(app, -6.1702, 106.8314)
        val states = mutableListOf<Pair<String, Boolean>>()
        val scheduler = PrayerTimeScheduler(app, object : PrayerTimeScheduler.StateListener {
            override fun onStateChange(message: String, finished: Boolean) { states += message to finished }
        })

        scheduler.updateFromLocation("2026", shouldInvalidate = true, forcedLocation = true)
        // Waits up to 20000 ms for both a finished state and a stored place name, since the test
        // asserts on each.
        idleUntil(20000) { states.any { it.second } && SalatTimeSetting.lastLocationName.isNotEmpty() }

        assertEquals(app.getString(R.string.sync_selesai) to true, states.last())
        val box = BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java)
        // 2026 is not a leap year, so one entity per day of the requested year makes 365;
        // 17-08-2026 falls on a Monday.
        assertEquals(365L, box.count())
        val day = box.query().equal(SalatTimeEntity_.dateDmy, "17-08-2026").build().findFirst()!!
        assertEquals("Monday", day.weekday)
        // The fetched strings may carry text after HH:mm, so the patterns pin only the hour or the
        // tens of minutes; each string also serves as the failure message.
        assertTrue(day.timings.target.fajr, day.timings.target.fajr.matches(Regex("04:\\d\\d.*")))
        assertTrue(day.timings.target.maghrib, day.timings.target.maghrib.matches(Regex("17:5\\d.*")))
        assertEquals("-6.1702", SalatTimeSetting.lastLatitude)
        assertTrue(SalatTimeSetting.lastLocationName, SalatTimeSetting.lastLocationName.startsWith("Masjid Istiqlal"))
    }

    @Test
    fun theNextPrayerFollowsTheTimeOfDay() {
        val scheduler = PrayerTimeScheduler(app, null)
        // The zone is shifted before storeDays, so the stored dates are computed in it and today's
        // date is the shifted zone's.
        atLocalTime(13, 0)
        storeDays()
        val nearest = scheduler.findNearestPrayerTime()
        assertEquals(R.string.ashar, nearest.key)
        assertEquals(todayAt(15, 15), nearest.value)
        // findNextPrayer's key is the latest prayer already past, not the coming one: dhuhr at
        // 11:55 when it is 13:00, and isha at 19:05 when it is 21:00.
        assertEquals(R.string.dzuhur, scheduler.findNextPrayer()!!.key)

        atLocalTime(21, 0)
        val afterIsha = scheduler.findNearestPrayerTime()
        assertEquals(R.string.imsyak, afterIsha.key)
        // With isha past, the nearest time is tomorrow's imsak: 04:20 today plus 86,400,000 ms.
        // That is exactly one day, since a GMT±hh:mm zone has no daylight saving.
        assertEquals(todayAt(4, 20) + 86_400_000L, afterIsha.value)
        assertEquals(R.string.isya, scheduler.findNextPrayer()!!.key)
    }

    @Test
    fun aShortMoveKeepsTheStoredDaysALongerOneReplacesThem() {
        useServers()
        storeDays()
        SalatTimeSetting.lastLatitude = "-6.1702"
        SalatTimeSetting.lastLongitude = "106.8314"
        val box = BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java)
        val finished = mutableListOf<String>()
        val scheduler = PrayerTimeScheduler(app, object : PrayerTimeScheduler.StateListener {
            override fun onStateChange(message: String, done: Boolean) { if (done) finished += message }
        })

        useLocation(app, -6.18, 106.83)  // about 1 km away: HomeFragment's update keeps the stored times
        scheduler.updateFromLocation("2026", shouldInvalidate = false, forcedLocation = true)
        idleUntil { finished.isNotEmpty() }
        assertEquals(5L, box.count())
        assertEquals("-6.1702", SalatTimeSetting.lastLatitude)

        useLocation(app, -6.9175, 107.6191)  // Bandung, about 120 km away
        scheduler.updateFromLocation("2026", shouldInvalidate = false, forcedLocation = true)
        // The second finished message is the full sync, so the box now holds the year's 365 days
        // and the Bandung latitude.
        idleUntil(20000) { finished.size == 2 }
        assertEquals(app.getString(R.string.sync_selesai), finished[1])
        assertEquals(365L, box.count())
        assertEquals("-6.9175", SalatTimeSetting.lastLatitude)
    }

    @Test
    fun todayAsTheLastStoredDaySetsNoAlarmOnceItsPrayersArePast() {
        val scheduler = PrayerTimeScheduler(app, null)
        atLocalTime(21, 0)
        storeDays(-1..0)  // e.g. the 31st of December, the fetched year's last day
        // At 21:00 today's isha has passed and tomorrow is not stored, so no time lies ahead and
        // the key is -1.
        assertEquals(-1, scheduler.findNearestPrayerTime().key)
        scheduler.scheduleNextAlarm()
        assertTrue(shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.isEmpty())
    }

    @Test
    fun noStoredDaysSetsNoAlarm() {
        PrayerTimeScheduler(app, null).scheduleNextAlarm()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertTrue(alarms.isEmpty())
    }

    companion object {
        /** Starts the stand-in servers with one place (Nominatim's answer). */
        fun useServers() {
            val places = File.createTempFile("places", ".json")
            places.writeText("""[{"name": "Masjid Istiqlal", "display_name": "Masjid Istiqlal, Jakarta Pusat, DKI Jakarta, Indonesia",
                "lat": -6.1702, "lon": 106.8314, "address": {"city": "Jakarta Pusat", "country": "Indonesia"}}]""")
            System.setProperty("mukmin.places", places.path)
            StandInServers.start()
        }

        /** Hands [lat],[lng] to the platform location manager (the fused-location stand-in reads it) with the permissions. */
        fun useLocation(app: Application, lat: Double, lng: Double) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val location = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis()
            }
            val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        }

        /** Sets the JVM zone so that the local time of day is now [hour]:[minute] (a later call keeps the local date). */
        fun atLocalTime(hour: Int, minute: Int) {
            val day = 24 * 60
            val zone = TimeZone.getDefault()
            // base is the zone's offset in minutes, taken from rawOffset only for GMT± ids, which
            // have no daylight saving; a named zone such as Asia/Jakarta counts as 0, so the
            // result is worked out from UTC. Example: at 06:00 UTC in zone GMT, asking for 13:00
            // gives shift (780 - 360) % 1440 = 420, and the zone becomes GMT+07:00.
            val base = if (zone.id.startsWith("GMT")) zone.rawOffset / 60_000 else 0
            var shift = ((hour * 60 + minute) - (System.currentTimeMillis() / 60_000 + base) % day).toInt() % day
            // Kotlin's remainder keeps its sign, so these two checks fold the shift into -720 to
            // 719 minutes. For example, asking for 21:00 at 13:00 local under GMT+07:00 gives a
            // shift of 480 and zone GMT+15:00.
            if (shift >= day / 2) shift -= day
            if (shift < -day / 2) shift += day
            // a whole-minute offset under a GMT+hh:mm id, which java.time knows too (the Hijri date reads it)
            val offset = base + shift
            TimeZone.setDefault(TimeZone.getTimeZone("GMT%s%02d:%02d".format(if (offset < 0) "-" else "+", abs(offset) / 60, abs(offset) % 60)))
        }

        fun todayAt(hour: Int, minute: Int): Long = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        /** Stores the days [shifts] from today (two days ago to in two days) with the same timings, as the scheduler's fetch stores them. */
        fun storeDays(shifts: IntRange = -2..2) {
            val box = BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java)
            for (shift in shifts) {
                // Each day is today plus shift, at 01:01:01 local time. dateDmy is formatted with
                // Locale.US so its digits match the dd-MM-yyyy keys queried above, and timestamp
                // is in seconds.
                val date = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, shift)
                    set(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 1); set(Calendar.SECOND, 1)
                }
                val day = SalatTimeEntity(
                    dateDmy = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date.time),
                    timestamp = date.timeInMillis / 1000
                )
                // Sunset and midnight are left unset. Each time has a bracketed suffix after
                // HH:mm, which the scheduler reads past, as the expected 15:15 above shows.
                day.timings.target = TimingsEntity(
                    imsak = "04:20 (WIB)", fajr = "04:30 (WIB)", sunrise = "05:50 (WIB)", dhuhr = "11:55 (WIB)",
                    asr = "15:15 (WIB)", maghrib = "17:55 (WIB)", isha = "19:05 (WIB)"
                )
                box.put(day)
            }
        }
    }
}
