/*
 * Holds the address block of a reverse-geocoding JSON reply, which Gson fills by matching each
 * SerializedName key.
 */
package id.selnenor.muslimapp.model.rest.nominatimreverse

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key leaves it null.
 */
data class Address(

	@SerializedName("country")
	val country: String? = null,

	@SerializedName("country_code")
	val countryCode: String? = null,

	@SerializedName("city")
	val city: String? = null,

	@SerializedName("county")
	val county: String? = null,

	@SerializedName("postcode")
	val postcode: String? = null,

	@SerializedName("state")
	val state: String? = null,

	@SerializedName("village")
	val village: String? = null
)
