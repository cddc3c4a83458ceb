package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import e.f.g.a0.b_2

data class Location(

	@field:b_2("cc")
	val cc: String? = null,

	@field:b_2("country")
	val country: String? = null,

	@field:b_2("address")
	val address: String? = null,

	@field:b_2("labeledLatLngs")
	val labeledLatLngs: List<LabeledLatLngsItem>? = null,

	@field:b_2("lng")
	val lng: Double? = null,

	@field:b_2("distance")
	val distance: Int? = null,

	@field:b_2("formattedAddress")
	val formattedAddress: List<String>? = null,

	@field:b_2("city")
	val city: String? = null,

	@field:b_2("state")
	val state: String? = null,

	@field:b_2("lat")
	val lat: Double? = null,

	@field:b_2("postalCode")
	val postalCode: String? = null,

	@field:b_2("crossStreet")
	val crossStreet: String? = null
)
