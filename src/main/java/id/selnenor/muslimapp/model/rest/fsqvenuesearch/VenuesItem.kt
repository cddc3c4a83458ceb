/*
 * One venue as Gson reads it: id, name, location and categories, each null when its JSON key is
 * missing.
 */
package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import com.google.gson.annotations.SerializedName

data class VenuesItem(

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("location")
	val location: Location? = null,

	@field:SerializedName("categories")
	val categories: List<CategoriesItem?>? = null
)
