/*
 * Gson maps a JSON category object onto this class by the SerializedName keys; any key absent from
 * the JSON leaves its property null.
 */
package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import com.google.gson.annotations.SerializedName

data class CategoriesItem(

	@field:SerializedName("pluralName")
	val pluralName: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("icon")
	val icon: Icon? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("shortName")
	val shortName: String? = null,

	@field:SerializedName("primary")
	val primary: Boolean? = null
)
