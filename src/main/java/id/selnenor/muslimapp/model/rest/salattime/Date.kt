/*
 * Gson models for a date: a timestamp string, a Gregorian date with its English weekday, and a
 * Hijri date, with every field null when its key is absent.
 */
package id.selnenor.muslimapp.model.rest.salattime

import com.google.gson.annotations.SerializedName

data class Date(

	@SerializedName("timestamp")
	val timestamp: String? = null,

	@SerializedName("gregorian")
	val gregorian: Gregorian? = null,

	@SerializedName("hijri")
	val hijri: Hijri? = null
)

data class Gregorian(

	@SerializedName("date")
	val date: String? = null,

	@SerializedName("weekday")
	val weekday: Weekday? = null
)

data class Weekday(

	@SerializedName("en")
	val en: String? = null
)

data class Hijri(

	@SerializedName("date")
	val date: String? = null
)
