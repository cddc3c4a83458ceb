/*
 * Groups the date, meta and timings objects of one entry in a Data list.
 */
package id.selnenor.muslimapp.model.rest.salattime

import com.google.gson.annotations.SerializedName

data class DataChild(

	@SerializedName("date")
	val date: Date? = null,

	@SerializedName("meta")
	val meta: Meta? = null,

	@SerializedName("timings")
	val timings: Timings? = null
)
