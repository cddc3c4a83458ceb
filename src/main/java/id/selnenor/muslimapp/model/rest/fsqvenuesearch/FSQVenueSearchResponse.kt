/*
 * Top-level Gson target holding meta and response objects, each null when absent.
 */
package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import com.google.gson.annotations.SerializedName

data class FSQVenueSearchResponse(

	@field:SerializedName("meta")
	val meta: Meta? = null,

	@field:SerializedName("response")
	val response: Response? = null
)
