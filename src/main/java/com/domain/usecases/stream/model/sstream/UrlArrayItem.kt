package com.domain.usecases.stream.model.sstream

import qd.b_2

/**
 * status is Boolean?, so it has three states: true, false and null.
 */
data class UrlArrayItem(

    @b_2("name")
    val name: String? = null,

    @b_2("type")
    val type: String? = null,

    @b_2("url")
    val url: String? = null,

    @b_2("status")
    val status: Boolean? = null
)
