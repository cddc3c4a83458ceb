package id.selnenor.muslimapp.model.rest.fsqvenuesearch

import e.f.g.a0.b_2

data class Icon(

	@field:b_2("prefix")
	val prefix: String? = null,

	@field:b_2("suffix")
	val suffix: String? = null
)
