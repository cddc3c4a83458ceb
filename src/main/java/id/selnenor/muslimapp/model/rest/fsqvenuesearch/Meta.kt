/*
 * Holds the numeric code Gson reads from JSON, null when absent.
 */
package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import com.google.gson.annotations.SerializedName

data class Meta(

	@field:SerializedName("code")
	val code: Int? = null
)
