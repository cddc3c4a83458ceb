/*
 * Holds a timezone name and the method object, kept as a loose string-keyed map.
 */
package id.selnenor.muslimapp.model.rest.salattime

import com.google.gson.annotations.SerializedName

data class Meta(

	@SerializedName("timezone")
	val timezone: String? = null,

	@SerializedName("method")
	val method: Map<String, Any>? = null
)
