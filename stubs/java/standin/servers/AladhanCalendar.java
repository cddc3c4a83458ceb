/*
 * Stand-in for Aladhan's prayer calendar (https://api.aladhan.com/v1/calendar): real prayer times
 * computed with the adhan library (com.batoulapps.adhan 1.2.1).
 *   GET /v1/calendar?latitude=&longitude=&method=11&year=YYYY&annual=true
 *       -> {"code":200,"status":"OK","data":{"1":[day...],...,"12":[day...]}}
 *   (annual other than true: &month=M -> "data":[day...] for that month, as Aladhan answers.)
 * Each day: {"timings":{"Imsak","Fajr","Sunrise","Dhuhr","Asr","Sunset","Maghrib","Isha","Midnight"},
 * "date":{"readable","timestamp","gregorian":{...},"hijri":{...}},"meta":{...}}, times "HH:mm (TZ)".
 * As Aladhan computes them by default:
 *   method 11 = Majlis Ugama Islam Singapura (Fajr 20 deg, Isha 18 deg; adhan's CalculationMethod.SINGAPORE
 *   angles, without the library's +1 min Dhuhr, which Aladhan does not add); school STANDARD (Shafi'i Asr);
 *   latitude adjustment ANGLE_BASED (adhan's TWILIGHT_ANGLE); Maghrib = Sunset; Imsak = Fajr - 10 min;
 *   Midnight STANDARD = midpoint from Sunset to Sunrise (Aladhan's midnightMode 0; Jafari would use Fajr);
 *   times rounded to the minute; timestamp = the day at 01:01:01 in the zone, in unix seconds.
 * Time zone: Aladhan derives it from the coordinates; this stand-in uses the JVM's default time zone
 * (java.util.TimeZone.getDefault(), e.g. -Duser.timezone=Asia/Jakarta) and names it in meta.timezone.
 * Hijri date: the platform's java.time.chrono.HijrahDate (Umm al-Qura), which Aladhan's own
 * calendar may differ from by a day. Only method 11 is computed; years 1900-2100.
 * Bad or missing parameters -> HTTP 400 {"code":400,"status":"BAD_REQUEST","data":"<reason>"}.
 */
package standin.servers;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerAdjustments;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.util.Locale;
import java.util.Map;

/**
 * Builds Aladhan-shaped calendar answers from times that adhan computes. Unlike Aladhan, which
 * uses the current year and month when these are left out, this stub answers HTTP 400 when year is
 * missing, and also when month is missing unless annual=true.
 */
final class AladhanCalendar {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm '('zzz')'", Locale.US);
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    private static final DateTimeFormatter READABLE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM", Locale.US);

    private AladhanCalendar() {
    }

    static void calendar(HttpExchange exchange, Map<String, String> query) throws IOException {
        Double latitude = Place.coordinate(query.get("latitude"), 90);
        Double longitude = Place.coordinate(query.get("longitude"), 180);
        if (latitude == null || longitude == null) {
            badRequest(exchange, "Please specify a valid latitude and longitude.");
            return;
        }
        if (!"11".equals(query.get("method"))) {
            badRequest(exchange, "Please specify method=11 (Majlis Ugama Islam Singapura): the method this server computes.");
            return;
        }
        int year = whole(query.get("year"));
        if (year < 1900 || year > 2100) {
            badRequest(exchange, "Please specify a valid year (1900-2100).");
            return;
        }
        boolean annual = "true".equals(query.get("annual"));
        int month = annual ? 0 : whole(query.get("month"));
        if (!annual && (month < 1 || month > 12)) {
            badRequest(exchange, "Please specify a valid month (1-12), or annual=true.");
            return;
        }

        ZoneId zone = ZoneId.systemDefault();
        Coordinates coordinates = new Coordinates(latitude, longitude);
        CalculationParameters parameters = CalculationMethod.SINGAPORE.getParameters();
        parameters.methodAdjustments = new PrayerAdjustments();
        parameters.madhab = Madhab.SHAFI;
        parameters.highLatitudeRule = HighLatitudeRule.TWILIGHT_ANGLE;
        JsonObject meta = meta(latitude, longitude, zone);

        JsonElement data;
        try {
            if (annual) {
                JsonObject months = new JsonObject();
                for (int m = 1; m <= 12; m++) {
                    months.add(Integer.toString(m), month(year, m, coordinates, parameters, zone, meta));
                }
                data = months;
            } else {
                data = month(year, month, coordinates, parameters, zone, meta);
            }
        } catch (IllegalArgumentException e) {
            badRequest(exchange, e.getMessage());
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("status", "OK");
        body.add("data", data);
        StandInServers.send(exchange, 200, body);
    }

    private static JsonArray month(int year, int month, Coordinates coordinates, CalculationParameters parameters,
                                   ZoneId zone, JsonObject meta) {
        JsonArray days = new JsonArray();
        LocalDate first = LocalDate.of(year, month, 1);
        for (LocalDate day = first; day.getMonthValue() == month; day = day.plusDays(1)) {
            PrayerTimes times = new PrayerTimes(coordinates,
                    new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()), parameters);
            if (times.fajr == null || times.sunrise == null || times.maghrib == null || times.isha == null) {
                throw new IllegalArgumentException("Prayer times cannot be computed at this latitude on " + day.format(DMY) + ".");
            }
            long minute = 60_000L;
            long sunset = times.maghrib.getTime();
            long nextSunrise = times.sunrise.getTime() + 86_400_000L;
            long midnight = Math.round((sunset + (nextSunrise - sunset) / 2.0) / minute) * minute;

            JsonObject timings = new JsonObject();
            timings.addProperty("Imsak", time(times.fajr.getTime() - 10 * minute, zone));
            timings.addProperty("Fajr", time(times.fajr.getTime(), zone));
            timings.addProperty("Sunrise", time(times.sunrise.getTime(), zone));
            timings.addProperty("Dhuhr", time(times.dhuhr.getTime(), zone));
            timings.addProperty("Asr", time(times.asr.getTime(), zone));
            timings.addProperty("Sunset", time(sunset, zone));
            timings.addProperty("Maghrib", time(sunset, zone));
            timings.addProperty("Isha", time(times.isha.getTime(), zone));
            timings.addProperty("Midnight", time(midnight, zone));

            JsonObject entry = new JsonObject();
            entry.add("timings", timings);
            entry.add("date", date(day, zone));
            entry.add("meta", meta);
            days.add(entry);
        }
        return days;
    }

    private static JsonObject date(LocalDate day, ZoneId zone) {
        JsonObject weekday = new JsonObject();
        weekday.addProperty("en", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
        JsonObject month = new JsonObject();
        month.addProperty("number", day.getMonthValue());
        month.addProperty("en", day.format(MONTH));
        // The gregorian object here has only these fields. Aladhan's also carries a designation
        // (such as AD).
        JsonObject gregorian = new JsonObject();
        gregorian.addProperty("date", day.format(DMY));
        gregorian.addProperty("format", "DD-MM-YYYY");
        gregorian.addProperty("day", String.format(Locale.ROOT, "%02d", day.getDayOfMonth()));
        gregorian.add("weekday", weekday);
        gregorian.add("month", month);
        gregorian.addProperty("year", Integer.toString(day.getYear()));

        HijrahDate hijrahDate = HijrahDate.from(day);
        JsonObject hijriMonth = new JsonObject();
        hijriMonth.addProperty("number", hijrahDate.get(ChronoField.MONTH_OF_YEAR));
        hijriMonth.addProperty("en", hijrahDate.format(MONTH));
        // Aladhan's hijri object also carries a weekday, Arabic month and weekday names, a
        // designation and a holidays list. This stub leaves them all out.
        JsonObject hijri = new JsonObject();
        hijri.addProperty("date", hijrahDate.format(DMY));
        hijri.addProperty("format", "DD-MM-YYYY");
        hijri.addProperty("day", String.format(Locale.ROOT, "%02d", hijrahDate.get(ChronoField.DAY_OF_MONTH)));
        hijri.add("month", hijriMonth);
        hijri.addProperty("year", Integer.toString(hijrahDate.get(ChronoField.YEAR)));

        JsonObject date = new JsonObject();
        date.addProperty("readable", day.format(READABLE));
        date.addProperty("timestamp", Long.toString(day.atTime(LocalTime.of(1, 1, 1)).atZone(zone).toEpochSecond()));
        date.add("gregorian", gregorian);
        date.add("hijri", hijri);
        return date;
    }

    private static JsonObject meta(double latitude, double longitude, ZoneId zone) {
        JsonObject params = new JsonObject();
        params.addProperty("Fajr", 20);
        params.addProperty("Isha", 18);
        JsonObject method = new JsonObject();
        method.addProperty("id", 11);
        method.addProperty("name", "Majlis Ugama Islam Singapura, Singapore");
        method.add("params", params);
        JsonObject meta = new JsonObject();
        meta.addProperty("latitude", latitude);
        meta.addProperty("longitude", longitude);
        meta.addProperty("timezone", zone.getId());
        meta.add("method", method);
        meta.addProperty("latitudeAdjustmentMethod", "ANGLE_BASED");
        meta.addProperty("midnightMode", "STANDARD");
        meta.addProperty("school", "STANDARD");
        return meta;
    }

    private static String time(long epochMillis, ZoneId zone) {
        return TIME.format(Instant.ofEpochMilli(epochMillis).atZone(zone));
    }

    /** The parameter as a whole number; -1 when missing or not one. */
    private static int whole(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void badRequest(HttpExchange exchange, String reason) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", 400);
        body.addProperty("status", "BAD_REQUEST");
        body.addProperty("data", reason);
        StandInServers.send(exchange, 400, body);
    }
}
