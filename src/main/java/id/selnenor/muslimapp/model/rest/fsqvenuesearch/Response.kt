/*
 * Wraps the venues list Gson reads; the list and its items may be null.
 */
package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import com.google.gson.annotations.SerializedName

data class Response(

	@field:SerializedName("venues")
	val venues: List<VenuesItem?>? = null
)
