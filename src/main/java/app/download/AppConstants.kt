/*
 * Holds fixed lookup tables: string resource ids for day, month and prayer names, and maps from
 * display labels to locale tags, file names, identifiers and sizes. In an object, @JvmField turns
 * each one into a static field, so Java reads it directly without a getter. The hashMapOf tables
 * are HashMaps, so iterating one does not follow the order written here. Any code that needs a
 * stable order must sort the entries itself.
 */
package app.download

import com.google.android.gms.maps.model.LatLng
import id.mukmin.muslimapp.R

object AppConstants{

    /**
     * A fixed latitude and longitude in degrees, stored as a Maps LatLng.
     */
    @JvmField
    val MAKKAH_LOCATION = LatLng(21.4225239, 39.8261816)

    /**
     * Seven day resources. Index 0 is the same resource that DAY_NAME_MAP gives for "sunday", and
     * index 6 is the one it gives for "saturday".
     */
    @JvmField
    val DAYS_OF_WEEK = listOf(
        R.string.minggu,
        R.string.senin,
        R.string.selasa,
        R.string.rabu,
        R.string.kamis,
        R.string.jumat,
        R.string.sabtu
    )

    /**
     * Keys are lowercase English day names, so a lookup such as "Sunday" finds nothing unless the
     * caller lowercases it first.
     */
    @JvmField
    val DAY_NAME_MAP = hashMapOf(
        "sunday" to R.string.minggu,
        "monday" to R.string.senin,
        "tuesday" to R.string.selasa,
        "wednesday" to R.string.rabu,
        "thursday" to R.string.kamis,
        "friday" to R.string.jumat,
        "saturday" to R.string.sabtu
    )


    /**
     * Twelve month resources with zero-based indexes: index 0 is januari and index 11 is desember.
     */
    @JvmField
    val MONTH_NAMES = listOf(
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
        R.string.desember
    )

    /**
     * Seven prayer resources. These are the same ids, in the same order, as the keys of
     * PRAYER_NAMES_NOTIF.
     */
    @JvmField
    val PRAYER_NAMES = listOf(
        R.string.imsyak,
        R.string.subuh_fajar,
        R.string.matahari_terbit,
        R.string.dzuhur,
        R.string.ashar,
        R.string.maghrib,
        R.string.isya
    )


    /**
     * Maps a language label shown to the user to a locale tag string.
     */
    @JvmField
    val LANGUAGE_MAP = hashMapOf(
        "Bahasa Indonesia" to "in_ID",
        "English" to "en"
    )

    /**
     * Five sound labels, matched by their exact text.
     */
    @JvmField
    val NOTIFICATION_SOUNDS = listOf(
        "Default Notification",
        "Adhan",
        "Alarm_BIP",
        "Alarm_BLURP",
        "Alarm_SWOOSH"

    )

    /**
     * Maps a display label to an XML file name. The same pattern holds for the tafsir, translation
     * and litequran tables below.
     */
    @JvmField
    val QURAN_SIMPLE_FILES = hashMapOf(
        "Simple Enhanced" to "quransimpleenhanced.xml",
        "Uthmani" to "quranuthmani.xml"
    )

    @JvmField
    val TAFSIR_FILES = hashMapOf(
        "Kementerian Agama RI" to "id.indonesian.xml",
        "M Quraish Shihab" to "id.muntakhab.xml",
        "Jalal ad-Din al-Mahalli and Jalal ad-Din as-Suyuti" to "id.jalalayn.xml"
    )

    @JvmField
    val TRANSLATION_FILES = hashMapOf(
        "Abdullah Yusuf Ali" to "en.yusufali.xml",
        "Ahmed Reza Khan" to "en.ahmedraza.xml",
        "Muhammad Taqi-ud-Din al-Hilali and Muhammad Muhsin Khan" to "en.hilali.xml",
        "Mohammad Habib Shakir" to "en.shakir.xml",
        "Saheeh International" to "en.sahih.xml"
    )

    @JvmField
    val LITEQURAN_FILES = hashMapOf(
        "Litequran.net" to "litequran.xml"
    )

    /**
     * Values are plain lowercase identifiers with no file extension, unlike the XML tables above.
     */
    @JvmField
    val RECITER_FILES = hashMapOf(
        "Muhammad Jibreel" to "muhammad_jibreel",
        "Muhammad Ayyoub" to "muhammad_ayyoub",
        "Abu Bakar Ash-Shaatree" to "abu_bakar_ash_shatree",
        "Alafasy" to "alafasy",
        "Al Minshawy" to "al_minshawy_murottal"
    )


    /**
     * A read-only map that gives each prayer resource a distinct int. The ints rise by one in
     * PRAYER_NAMES order, from imsyak at 201 to isya at 207.
     */
    @JvmField
    val PRAYER_NAMES_NOTIF = mapOf(
        R.string.imsyak to 201,
        R.string.subuh_fajar to 202,
        R.string.matahari_terbit to 203,
        R.string.dzuhur to 204,
        R.string.ashar to 205,
        R.string.maghrib to 206,
        R.string.isya to 207
    )

    /**
     * Maps a label such as "18 px" to the number 18. A label that is not listed returns null.
     */
    @JvmField
    val FONT_SIZE_NUMBER = hashMapOf(
        "14 px" to 14,
        "16 px" to 16,
        "18 px" to 18,
        "20 px" to 20,
        "22 px" to 22,
        "24 px" to 24,
        "26 px" to 26,
        "28 px" to 28
    )

}
