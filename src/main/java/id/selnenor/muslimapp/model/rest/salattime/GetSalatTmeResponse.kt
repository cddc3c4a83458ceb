/*
 * The top-level reply Gson reads: code, status text and a data object, each null if absent.
 */
package id.selnenor.muslimapp.model.rest.salattime

import com.google.gson.annotations.SerializedName

data class GetSalatTmeResponse(

	@SerializedName("code")
	val code: Int? = null,

	@SerializedName("status")
	val status: String? = null,

	@SerializedName("data")
	val data: Data? = null
)
