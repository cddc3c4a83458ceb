/*
 * Turns Dates and Calendars into display strings and keys. Gregorian day and month names come from
 * string resources looked up through a Context, while Hijri month names are fixed English
 * spellings. Each method works on its own Calendar instance, so a Calendar passed in is only read.
 */
package app.download

import android.content.Context
import app.util.AppUtils
import id.mukmin.muslimapp.R
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * Ordered from Sunday to match Calendar.DAY_OF_WEEK minus Calendar.SUNDAY, so Monday (2) maps
     * to index 1.
     */
    val dayNames = arrayOf(
            R.string.minggu,
            R.string.senin,
            R.string.selasa,
            R.string.rabu,
            R.string.kamis,
            R.string.jumat,
            R.string.sabtu).asList()

    val shortDayNames = arrayOf(
            R.string.short_sunday,
            R.string.short_moday,
            R.string.short_tuesday,
            R.string.short_wednesday,
            R.string.short_thusrday,
            R.string.short_friday,
            R.string.short_saturday).asList()

    /**
     * Indexed by Calendar.MONTH, which counts January as 0.
     */
    val monthNames = arrayOf(
            R.string.januari,
            R.string.februari,
            R.string.maret,
            R.string.april,
            R.string.mei,
            R.string.juni,
            R.string.juli,
            R.string.agustus,
            R.string.september,
            R.string.oktober,
            R.string.november,
            R.string.desember).asList()

    val shortMonthNames = arrayOf(
            R.string.short_jan,
            R.string.short_feb,
            R.string.short_mar,
            R.string.short_apr,
            R.string.short_mei,
            R.string.short_jun,
            R.string.short_jul,
            R.string.short_agu,
            R.string.short_sep,
            R.string.short_okt,
            R.string.short_nov,
            R.string.short_des).asList()

    /**
     * Indexed by Hijri month of year minus one, with Muharram as month 1.
     */
    val hijriMonthNames = arrayOf(
            "Muharram", "Safar", "Rabi' al-awwal", "Rabi' al-thani",
            "Jumada al-awwal", "Jumada al-thani", "Rajab", "Sha'aban",
            "Ramadan", "Shawwal", "Dhu al-Qi'dah", "Dhu al-Hijjah").asList()

    /**
     * Adding through DAY_OF_YEAR rolls over into the next month or year, so 31 December plus 1
     * gives 1 January; negative days go back.
     */
    fun addDays(days: Int, date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.DAY_OF_YEAR, days)
        val newDate = cal.time
        cal.clear()
        return newDate
    }

    /**
     * Builds "day month year hour:minute" on a 24-hour clock in the default time zone. Day, hour
     * and minute go through AppUtils.twoDigits, and the month comes from shortMonthNames.
     */
    fun formatDateTime(context: Context, date: Date): String {
        val cal = Calendar.getInstance()
        cal.time = date
        val day = AppUtils.twoDigits(cal.get(Calendar.DAY_OF_MONTH))
        val month = context.getString(shortMonthNames[cal.get(Calendar.MONTH)])
        val year = cal.get(Calendar.YEAR)
        val hour = AppUtils.twoDigits(cal.get(Calendar.HOUR_OF_DAY))
        val minute = AppUtils.twoDigits(cal.get(Calendar.MINUTE))
        cal.clear()
        return "$day $month $year $hour:$minute"
    }

    /**
     * Returns calendar's instant with hour and minute replaced from the "HH:mm" text, keeping
     * seconds and milliseconds. The hour is set in the default time zone, not calendar's own zone.
     * Text without a colon, or with non-digit parts, throws.
     */
    fun timeToMillis(calendar: Calendar, hourMinuteWib: String): Long {
        // only the "HH:mm" part before the first space is used
        val hourMinUTC = hourMinuteWib.split(" ")[0].split(":")
        val hour = hourMinUTC[0].toInt()
        val minute = hourMinUTC[1].toInt()

        val cal = Calendar.getInstance()

        cal.time = calendar.time
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        val date = cal.time
        cal.clear()
        return date.time
    }

    /** Today's Gregorian date in the app's words, e.g. "Senin, 5 Februari 2024" ("" without a context). */
    fun getTodayGlobalTime(context: Context?): String {
        context ?: return ""
        val cal = Calendar.getInstance()
        val day = context.getString(dayNames[cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY])
        val month = context.getString(monthNames[cal.get(Calendar.MONTH)])
        return "$day, ${cal.get(Calendar.DAY_OF_MONTH)} $month ${cal.get(Calendar.YEAR)}"
    }

    /** [date]'s day in the Hijri calendar (the platform's Hijrah chronology), e.g. "24 Rajab 1445 H". */
    fun getHijriDate(date: Date): String {
        // The instant is read in the device's default zone, so near midnight the Hijri day follows
        // local time.
        val localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        val hijri = HijrahDate.from(localDate)
        // ChronoField.MONTH_OF_YEAR is 1-based, hence the minus one.
        val month = hijriMonthNames[hijri.get(ChronoField.MONTH_OF_YEAR) - 1]
        return "${hijri.get(ChronoField.DAY_OF_MONTH)} $month ${hijri.get(ChronoField.YEAR)} H"
    }

    /**
     * Gives an eight-digit key that sorts by date, so 5 February 2024 becomes "20240205"; each
     * call builds a new formatter, so none is shared between threads.
     */
    fun formatDateKey(date: Date): String {
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)
    }
}
