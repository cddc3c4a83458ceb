/*
 * Works out daily prayer times for the device's position and turns them into an alarm.
 * updateFromLocation settles on coordinates, either a fresh fused-location fix or the pair kept in
 * SalatTimeSetting, and passes them to fetchTimesForLocation. That method stores the pair, starts
 * a yearly calendar request on the io scheduler and, if enabled, a reverse-geocode request, and
 * reports progress through StateListener. saveDailyTimings writes one API day into ObjectBox.
 * buildPrayerTimes turns a stored day into epoch millis keyed by prayer string resource id, which
 * findNearestPrayerTime, findNextPrayer and scheduleNextAlarm read back. The stored latitude and
 * longitude, with "0" meaning unknown, decide whether a fix is requested and whether a move forces
 * a refetch.
 */
package app.alarm.model

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.util.Log
import app.download.util.AlarmHelper
import app.quran.store.BoxStoreHolder
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import id.selnenor.muslimapp.App
import id.selnenor.muslimapp.components.prayertime.broadcastreceiver.AlarmReceiver
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity_
import id.selnenor.muslimapp.model.objectbox.TimingsEntity
import id.selnenor.muslimapp.model.rest.salattime.DataChild
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.mukmin.muslimapp.R
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds the context for resources, system services and the App's API interface; listener may be
 * null, in which case progress is simply not reported, and reverseGeocode switches the Nominatim
 * lookup on or off.
 */
class PrayerTimeScheduler(
    @JvmField val context: Context,
    @JvmField val listener: StateListener?,
    private val reverseGeocode: Boolean = true
) {
    /**
     * [finished] is true once an update is over, whatever its outcome: [message] is then
     * R.string.sync_selesai on success, or "Error"; false marks a step on the way (its message shown as progress).
     */
    interface StateListener {
        fun onStateChange(message: String, finished: Boolean)
    }

    /**
     * Fused location client used for the short-lived update request in updateFromLocation; the
     * callback unregisters itself from this same client.
     */
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Collects both Rx subscriptions started in fetchTimesForLocation; disposing it cancels any
     * request still in flight.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    @JvmField val firebaseInstance: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /** Updates the current year's times. */
    fun updateFromLocation(shouldInvalidate: Boolean, forcedLocation: Boolean) =
        updateFromLocation(Calendar.getInstance()[Calendar.YEAR].toString(), shouldInvalidate, forcedLocation)

    /**
     * A fix is requested only when a stored coordinate is "0" or forcedLocation is set; otherwise
     * the stored strings are parsed back and used, and the move-distance check in
     * fetchTimesForLocation is skipped.
     */
    fun updateFromLocation(year: String = Calendar.getInstance()[Calendar.YEAR].toString(), shouldInvalidate: Boolean, forcedLocation: Boolean) {
        if ((SalatTimeSetting.lastLatitude == "0" || SalatTimeSetting.lastLongitude == "0") || forcedLocation) {
            listener?.onStateChange(context.getString(R.string.sedang_mencari_lokasi), false)
            val request = LocationRequest()
            request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Caps the request at two deliveries, 300 ms apart, so a null first result still
            // leaves one more chance.
            request.numUpdates = 2
            request.interval = 300

            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    super.onLocationResult(locationResult)
                    // A null result returns without unregistering, so the request stays live until
                    // numUpdates is used up.
                    if (locationResult == null || locationResult.locations[0] == null) {
                        return
                    }
                    fetchTimesForLocation(
                        latitude = locationResult.locations[0].latitude,
                        longitude = locationResult.locations[0].longitude,
                        year = year,
                        shouldInvalidate = shouldInvalidate,
                        fromFusedLocation = true
                    )
                    // Unregistering after the first usable fix keeps the second delivery from
                    // starting another fetch.
                    locationClient.removeLocationUpdates(this)
                }
            }

            // With a null Looper the callback runs on the calling thread's Looper, so this must be
            // called from a thread that has one, such as the main thread.
            locationClient.requestLocationUpdates(request, locationCallback, null)
        } else {
            // These strings were written by latitude.toString() in fetchTimesForLocation, so they
            // parse back to the same Double.
            fetchTimesForLocation(
                latitude = SalatTimeSetting.lastLatitude.toDouble(),
                longitude = SalatTimeSetting.lastLongitude.toDouble(),
                year = year,
                shouldInvalidate = shouldInvalidate,
                fromFusedLocation = false
            )
        }
    }

    /**
     * Parses in the device's default time zone; only the first five characters of time are kept,
     * so "04:35 (+07)" becomes "04:35". Text that does not then match "dd-MM-yyyy HH:mm" throws
     * ParseException to the caller.
     */
    fun parseTimeMillis(date: String, time: String): Long {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)
        // Only the "HH:mm" part of the time is used
        calendar.time = format.parse("$date ${time.take(5)}".trim())
        return calendar.timeInMillis
    }

    /**
     * Decides whether stored data must be rebuilt, records the coordinates, then fires the geocode
     * and timings requests in parallel; results arrive on the main thread.
     */
    private fun fetchTimesForLocation(latitude: Double, longitude: Double, year: String, shouldInvalidate: Boolean, fromFusedLocation: Boolean) {
        val timings = "https://api.aladhan.com/v1/calendar"
        val geocode = "https://nominatim.openstreetmap.org/reverse"
        Log.e("LATLNG", "$latitude, $longitude")
        var isNewLocation = shouldInvalidate

        // The distance check runs only for a fresh fix when an earlier position is known; the
        // stored-coordinates path goes straight to loading.
        if (SalatTimeSetting.lastLatitude != "0" && SalatTimeSetting.lastLongitude != "0" && fromFusedLocation) {
            val oldLocation = Location("")
            oldLocation.latitude = SalatTimeSetting.lastLatitude.toDouble()
            oldLocation.longitude = SalatTimeSetting.lastLongitude.toDouble()

            val newLocation = Location("")
            newLocation.latitude = latitude
            newLocation.longitude = longitude

            // Find distance
            val distance = oldLocation.distanceTo(newLocation) / 1000
            // More than 10 km, lets update data
            if (distance > 10) {
                isNewLocation = true
            } else if (!shouldInvalidate) {
                // Same place and no refresh asked for: the stored times stand
                listener?.onStateChange(context.getString(R.string.sync_selesai), true)
                return
            }

            listener?.onStateChange(context.getString(R.string.refresh_location), false)
        } else {
            listener?.onStateChange(context.getString(R.string.sedang_memuat_data), false)
        }

        // The coordinates are saved before either request completes, so a later non-forced update
        // reuses them even if this fetch fails.
        SalatTimeSetting.lastLatitude = latitude.toString()
        SalatTimeSetting.lastLongitude = longitude.toString()

        // Success and failure are handled by NominatimSuccessCallback.INSTANCE and
        // NominatimRevErrorCallback; this runs independently of the timings request below.
        if (reverseGeocode) {
            disposables.add((context.applicationContext as App).apiInterface
                .reverseGeocodeLocation(geocode, latitude.toString(), longitude.toString(), "json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NominatimSuccessCallback.INSTANCE, NominatimRevErrorCallback(this))
            )
        }

        // Passed by reference to SalatTimeSuccessCallback so the callback sees whether this fetch
        // counts as a new location.
        val isResetDatabase = Ref.BooleanRef()
        isResetDatabase.element = isNewLocation
        // Runs on the io scheduler and delivers on the main thread, so the callbacks can call the
        // listener and touch UI state.
        disposables.add((context.applicationContext as App).apiInterface
            .getTimings(timings, latitude.toString(), longitude.toString(), "11", year, "true")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SalatTimeSuccessCallback(this, isResetDatabase), SalatTimeErrorCallback(this))
        )
    }

    /**
     * Each call inserts new rows: id 0L makes ObjectBox assign fresh ids. Nothing checks for an
     * existing row with the same date, so saving one day twice stores two rows.
     */
    fun saveDailyTimings(it: DataChild) {
        val box = BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java)

        // Absent timings become the text "null" through toString(), which parseTimeMillis will
        // later reject.
        val newIt = TimingsEntity(
            0L,
            it.timings?.sunset.toString(),
            it.timings?.asr.toString(),
            it.timings?.isha.toString(),
            it.timings?.fajr.toString(),
            it.timings?.dhuhr.toString(),
            it.timings?.maghrib.toString(),
            it.timings?.sunrise.toString(),
            it.timings?.midnight.toString(),
            it.timings?.imsak.toString()
        )

        val newSch = SalatTimeEntity(
            0L,
            it.date?.gregorian?.date.toString(),
            it.date?.timestamp.toString().toLongOrNull() ?: 0L,
            Gson().toJson(it.date?.hijri),
            it.date?.gregorian?.weekday?.en.toString()
        )
        // Setting the relation before put lets one put store the new TimingsEntity along with its
        // owner.
        newSch.timings.target = newIt
        box.put(newSch)
    }

    /**
     * Returns the earliest remaining prayer as (string id, epoch millis), or (-1, 0) when there is
     * no stored data to use.
     */
    fun findNearestPrayerTime(): Map.Entry<Int, Long> {
        val now = Calendar.getInstance()
        now.time = Date()

        now[Calendar.HOUR_OF_DAY] = 0
        now[Calendar.MINUTE] = 0
        // Midnight plus one second; after the division below, the query keeps rows whose timestamp
        // in seconds is at least this moment.
        now[Calendar.SECOND] = 1

        val todayTimeStamp = now.timeInMillis
        now.clear()

        val times = BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java).query {
            greater(SalatTimeEntity_.timestamp, (todayTimeStamp / 1000L) - 1)
        }.find(0, 2)
        if (times.isEmpty()) {
            return mapOf(-1 to 0L).entries.first()
        }

        val timesInMillis = System.currentTimeMillis()
        val todayTimesMap = buildPrayerTimes(times[0])
        var upcomingTimes = todayTimesMap.filter { timesInMillis < it.value }
        // Nothing left today, use the next stored day
        if (upcomingTimes.isEmpty()) {
            // If the second day's times are all past as well, the filtered map is empty and
            // Collections.min throws NoSuchElementException.
            upcomingTimes = buildPrayerTimes(times.getOrNull(1) ?: return mapOf(-1 to 0L).entries.first())
            upcomingTimes = upcomingTimes.filter { timesInMillis < it.value }
        }

        // Picks the minimum of the remaining entries under SalatDistanceComparator built around
        // the current time.
        val nearest = Collections.min(upcomingTimes.entries, SalatDistanceComparator(timesInMillis))
        return nearest
    }

    /**
     * Returns the prayer whose display window contains now, together with that prayer's time. The
     * time may already be past: at 14:59 with dhuhr at 12:00 and asr at 15:15, dzuhur and 12:00
     * are returned, and from 15:00 it is ashar and 15:15.
     */
    fun findNextPrayer(): NextPrayerTime? {
        val now = Calendar.getInstance()
        now.time = Date()

        now[Calendar.HOUR_OF_DAY] = 0
        now[Calendar.MINUTE] = 0
        now[Calendar.SECOND] = 1

        // Starts one day back, so the three rows fetched are taken as yesterday, today and
        // tomorrow; fewer than three gives null.
        now.add(Calendar.DAY_OF_YEAR, -1)
        val startOfYesterday = now.timeInMillis
        now.clear()

        val times = BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java).query {
            greater(SalatTimeEntity_.timestamp, (startOfYesterday / 1000L) - 1)
        }.find(0, 3)
        if (times.size < 3) {
            return null
        }

        val ttMap1 = buildPrayerTimes(times[0])
        val ttMap2 = buildPrayerTimes(times[1])
        val ttMap3 = buildPrayerTimes(times[2])

        // buildPrayerTimes always fills all seven keys, so the 0L fallbacks do not apply to rows
        // it builds.
        val yesterdayIsya = ttMap1[R.string.isya] ?: 0L

        // Today
        val todayImsyak = ttMap2[R.string.imsyak] ?: 0L
        val todayFajr = ttMap2[R.string.subuh_fajar] ?: 0L
        val todaySunrise = ttMap2[R.string.matahari_terbit] ?: 0L
        val todayDhuhr = ttMap2[R.string.dzuhur] ?: 0L
        val todayAsr = ttMap2[R.string.ashar] ?: 0L
        val todayMaghrib = ttMap2[R.string.maghrib] ?: 0L
        val todayIsya = ttMap2[R.string.isya] ?: 0L

        // Tomorrow
        val tomorrowImsyak = ttMap3[R.string.imsyak] ?: 0L

        // Convert
        val oneHourAfterSunrise = TimeUnit.HOURS.toMillis(1)
        // Despite the names, these are plain offsets: one hour, two hours and fifteen minutes,
        // applied to the times below.
        val twoHoursBeforeDhuhur = TimeUnit.HOURS.toMillis(2)
        val ftnMinutes = TimeUnit.MINUTES.toMillis(15)

        // Today Ranges
        val startIsyaRanges = todayIsya - ftnMinutes
        val imsakStartRanges = todayImsyak - twoHoursBeforeDhuhur
        val fajarStartRanges = todayFajr - twoHoursBeforeDhuhur
        val sunriseStartRanges = todaySunrise - ftnMinutes
        val sunriseEnd = todaySunrise + oneHourAfterSunrise
        val asrStartRanges = todayAsr - ftnMinutes
        val maghribStartRanges = todayMaghrib - ftnMinutes
        val isyaStartRanges = startIsyaRanges
        // Tomorrow Ranges
        val startTomorrowIsyaRanges = tomorrowImsyak - twoHoursBeforeDhuhur

        var nextSalatId = 0
        var nextSalatTime: Long = 0

        val showImsak = SalatTimeSetting.showImsak
        val showSunrise = SalatTimeSetting.showSunrise
        val timesInMillis = System.currentTimeMillis()

        // && binds tighter than ||, so each pair is one case. Before the early window, two hours
        // ahead of imsak (or of fajr when imsak is hidden), yesterday's isya is still reported.
        if (showImsak && timesInMillis < imsakStartRanges || !showImsak && timesInMillis < fajarStartRanges) {
            nextSalatId = R.string.isya
            nextSalatTime = yesterdayIsya
        } else if (showImsak && timesInMillis in imsakStartRanges until todayImsyak) {
            nextSalatId = R.string.imsyak
            nextSalatTime = todayImsyak
        } else if (showImsak && showSunrise && timesInMillis in todayImsyak until sunriseStartRanges ||
            showImsak && !showSunrise && timesInMillis in todayImsyak until todaySunrise ||
            !showImsak && showSunrise && timesInMillis in fajarStartRanges until sunriseStartRanges ||
            !showImsak && !showSunrise && timesInMillis in fajarStartRanges until todaySunrise) {
            nextSalatId = R.string.subuh_fajar
            nextSalatTime = todayFajr
        } else if (showSunrise && timesInMillis in sunriseStartRanges until sunriseEnd) {
            nextSalatId = R.string.matahari_terbit
            nextSalatTime = todaySunrise
        } else if (showSunrise && timesInMillis in sunriseEnd until asrStartRanges ||
            !showSunrise && timesInMillis in todaySunrise until asrStartRanges) {
            nextSalatId = R.string.dzuhur
            nextSalatTime = todayDhuhr
        } else if (timesInMillis in asrStartRanges until maghribStartRanges) {
            nextSalatId = R.string.ashar
            nextSalatTime = todayAsr
        } else if (timesInMillis in maghribStartRanges until isyaStartRanges) {
            nextSalatId = R.string.maghrib
            nextSalatTime = todayMaghrib
        } else if (timesInMillis in isyaStartRanges until startTomorrowIsyaRanges) {
            nextSalatId = R.string.isya
            nextSalatTime = todayIsya
        }

        val targetSalat = listOf(
            R.string.imsyak, R.string.subuh_fajar, R.string.matahari_terbit,
            R.string.dzuhur, R.string.ashar, R.string.maghrib, R.string.isya
        )

        if (!targetSalat.contains(nextSalatId)) {
            return null
        }

        return NextPrayerTime(nextSalatId, nextSalatTime)
    }

    /**
     * Sunset and midnight are stored but left out, so only these seven prayers take part in the
     * search and the alarms. A parse failure on any field propagates.
     */
    fun buildPrayerTimes(entity: SalatTimeEntity): Map<Int, Long> = mapOf(
        R.string.imsyak to parseTimeMillis(entity.dateDmy, entity.timings.target.imsak),
        R.string.subuh_fajar to parseTimeMillis(entity.dateDmy, entity.timings.target.fajr),
        R.string.matahari_terbit to parseTimeMillis(entity.dateDmy, entity.timings.target.sunrise),
        R.string.dzuhur to parseTimeMillis(entity.dateDmy, entity.timings.target.dhuhr),
        R.string.ashar to parseTimeMillis(entity.dateDmy, entity.timings.target.asr),
        R.string.maghrib to parseTimeMillis(entity.dateDmy, entity.timings.target.maghrib),
        R.string.isya to parseTimeMillis(entity.dateDmy, entity.timings.target.isha)
    )

    /**
     * A key of -1 means no usable stored data, so nothing is scheduled.
     */
    fun scheduleNextAlarm() {
        val nextAlarm = findNearestPrayerTime()
        Log.d("next_alarm", nextAlarm.toString())

        if (nextAlarm.key != -1) {
            val nextTime = Calendar.getInstance()
            nextTime.timeInMillis = nextAlarm.value

            // A prayer missing from prayerIdMap falls back to the first entry's value as its
            // request code.
            val realRequestCode = PrayerNameMap.prayerIdMap[nextAlarm.key] ?: PrayerNameMap.prayerIdMap.entries.first().value
            AlarmHelper()
            val intentTitle = "${context.getString(nextAlarm.key)} ${SimpleDateFormat("HH:mm").format(nextTime.time)}"
            // Only the text before the first comma of the stored location name is shown.
            val intentContent = context.getString(
                R.string.salat_notification_content,
                context.getString(nextAlarm.key),
                SimpleDateFormat("HH:mm").format(nextTime.time),
                SalatTimeSetting.lastLocationName.split(",")[0].trim()
            )

            val intent = Intent(context, AlarmReceiver::class.java)
            intent.putExtra("INTENT_TITLE", intentTitle)
            intent.putExtra("INTENT_COLOR_RES", R.color.colorPrimary)
            intent.putExtra("INTENT_CONTENT", intentContent)
            intent.putExtra("INTENT_STRING_RES_KEY", nextAlarm.key)

            // The same request code and receiver yield the same PendingIntent, and
            // FLAG_UPDATE_CURRENT swaps in the new extras. Rescheduling therefore replaces the
            // earlier alarm for that code, while alarms under other codes stay set.
            val alarmIntent = PendingIntent.getBroadcast(context, realRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The time is checked again because it may have passed since findNearestPrayerTime
            // filtered it.
            if (System.currentTimeMillis() < nextTime.timeInMillis) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                        // Lets the alarm fire during Doze; on older releases setExact, and before
                        // Lollipop set, which the system may deliver late.
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTime.timeInMillis, alarmIntent)
                        Log.e("MANAGER", "setExactAndAllowWhileIdle")
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime.timeInMillis, alarmIntent)
                        Log.e("MANAGER", "setExact")
                    }
                    else -> {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime.timeInMillis, alarmIntent)
                        Log.e("MANAGER", "set")
                    }
                }
            }

            Log.e("ALARM TITLE", "${context.getString(nextAlarm.key)} ${SimpleDateFormat("HH:mm").format(nextTime.time)}")
            Log.e("ALARM CONTENT", "Mukmin Salat Reminder")
            Log.e("ALARM SET", "${nextTime.timeInMillis}")
            Log.e("ALARM SET", "${SimpleDateFormat("yyyy-MM-dd HH:mm a").format(nextTime.time)}")
        }
    }

    /**
     * Any id outside the seven prayers, such as -1 from findNearestPrayerTime, gets the maghrib
     * card.
     */
    fun getPrayerCardDrawable(prayer: Int) = when (prayer) {
        R.string.imsyak -> R.drawable.home_card_imsyak_new
        R.string.subuh_fajar -> R.drawable.home_card_fajar_new
        R.string.matahari_terbit -> R.drawable.home_card_sunrise_new
        R.string.dzuhur -> R.drawable.home_card_dzuhur_new
        R.string.ashar -> R.drawable.home_card_ashar_new
        R.string.maghrib -> R.drawable.home_card_maghrib_new
        R.string.isya -> R.drawable.home_card_isha_new
        else -> R.drawable.home_card_maghrib_new
    }
}
