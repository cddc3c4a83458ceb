/*
 * Holds an icon's prefix and suffix strings, each null when absent.
 */
package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import com.google.gson.annotations.SerializedName

data class Icon(

	@field:SerializedName("prefix")
	val prefix: String? = null,

	@field:SerializedName("suffix")
	val suffix: String? = null
)
