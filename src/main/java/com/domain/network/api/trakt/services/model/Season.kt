package com.domain.network.api.trakt.services.model

import qd.b_2

/**
 * Season number is a plain Int with no default value.
 */
data class Season(
    @b_2("ids")
    val ids: Ids,
    @b_2("number")
    val number: Int
)
