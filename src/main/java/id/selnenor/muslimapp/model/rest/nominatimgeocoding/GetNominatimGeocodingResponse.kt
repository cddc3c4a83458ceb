/*
 * One geocoding result as Gson reads it, with latitude and longitude as strings plus the display
 * name.
 */
package id.selnenor.muslimapp.model.rest.nominatimgeocoding

import com.google.gson.annotations.SerializedName

data class GetNominatimGeocodingResponse(

	@SerializedName("lat")
	val lat: String? = null,

	@SerializedName("lon")
	val lon: String? = null,

	@SerializedName("display_name")
	val displayName: String? = null
)
