package com.domain.network.api.trakt.services.model

import qd.b_2

/**
 * This Show is separate from the trakt5 Show used by the other models here.
 */
data class Show(
    @b_2("ids")
    val ids: Ids,
    @b_2("title")
    val title: String,
    @b_2("year")
    val year: Int
)
