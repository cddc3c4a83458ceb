/*
 * The nine times of one day as strings, read by Gson from capitalised keys such as Fajr; they
 * carry the same nine names as TimingsEntity's string properties.
 */
package id.selnenor.muslimapp.model.rest.salattime

import com.google.gson.annotations.SerializedName

data class Timings(

	@SerializedName("Imsak")
	val imsak: String? = null,

	@SerializedName("Fajr")
	val fajr: String? = null,

	@SerializedName("Sunrise")
	val sunrise: String? = null,

	@SerializedName("Dhuhr")
	val dhuhr: String? = null,

	@SerializedName("Asr")
	val asr: String? = null,

	@SerializedName("Sunset")
	val sunset: String? = null,

	@SerializedName("Maghrib")
	val maghrib: String? = null,

	@SerializedName("Isha")
	val isha: String? = null,

	@SerializedName("Midnight")
	val midnight: String? = null
)
