/*
 * Gson fills this class from a location object: address, city, state, postal code, coordinates and
 * distance, plus lists of labelled coordinates and formatted address lines.
 */
package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a list left out of the JSON is null rather than empty.
 */
data class Location(

	@field:SerializedName("cc")
	val cc: String? = null,

	@field:SerializedName("country")
	val country: String? = null,

	@field:SerializedName("address")
	val address: String? = null,

	@field:SerializedName("labeledLatLngs")
	val labeledLatLngs: List<LabeledLatLngsItem>? = null,

	@field:SerializedName("lng")
	val lng: Double? = null,

	@field:SerializedName("distance")
	val distance: Int? = null,

	@field:SerializedName("formattedAddress")
	val formattedAddress: List<String>? = null,

	@field:SerializedName("city")
	val city: String? = null,

	@field:SerializedName("state")
	val state: String? = null,

	@field:SerializedName("lat")
	val lat: Double? = null,

	@field:SerializedName("postalCode")
	val postalCode: String? = null,

	@field:SerializedName("crossStreet")
	val crossStreet: String? = null
)
