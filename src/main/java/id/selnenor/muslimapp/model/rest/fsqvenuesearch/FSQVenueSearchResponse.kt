package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import e.f.g.a0.b_2

data class FSQVenueSearchResponse(

	@field:b_2("meta")
	val meta: Meta? = null,

	@field:b_2("response")
	val response: Response? = null
)
