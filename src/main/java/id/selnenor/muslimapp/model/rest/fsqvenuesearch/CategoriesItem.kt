package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import e.f.g.a0.b_2

data class CategoriesItem(

	@field:b_2("pluralName")
	val pluralName: String? = null,

	@field:b_2("name")
	val name: String? = null,

	@field:b_2("icon")
	val icon: Icon? = null,

	@field:b_2("id")
	val id: String? = null,

	@field:b_2("shortName")
	val shortName: String? = null,

	@field:b_2("primary")
	val primary: Boolean? = null
)
