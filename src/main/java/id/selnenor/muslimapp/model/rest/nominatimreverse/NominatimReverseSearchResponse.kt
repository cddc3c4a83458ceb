/*
 * Models the top-level reverse-geocoding reply that Gson builds from JSON; the nested address
 * object becomes an Address, while coordinates and the bounding box stay as strings.
 */
package id.selnenor.muslimapp.model.rest.nominatimreverse

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults, so absent keys simply stay null.
 */
data class NominatimReverseSearchResponse(

	@SerializedName("osm_type")
	val osmType: String? = null,

	@SerializedName("osm_id")
	val osmId: Int? = null,

	@SerializedName("licence")
	val licence: String? = null,

	@SerializedName("boundingbox")
	val boundingbox: List<String?>? = null,

	@SerializedName("address")
	val address: Address? = null,

	@SerializedName("lon")
	val lon: String? = null,

	@SerializedName("display_name")
	val displayName: String? = null,

	@SerializedName("place_id")
	val placeId: Int? = null,

	@SerializedName("lat")
	val lat: String? = null
)
