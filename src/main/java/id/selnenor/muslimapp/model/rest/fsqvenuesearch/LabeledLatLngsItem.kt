package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import e.f.g.a0.b_2

data class LabeledLatLngsItem(

	@field:b_2("lng")
	val lng: Double? = null,

	@field:b_2("label")
	val label: String? = null,

	@field:b_2("lat")
	val lat: Double? = null
)
