package com.domain.network.api.trakt.services.model

import qd.b_2

/**
 * Ids is not imported, so it is this package's type.
 */
data class Person(
    @b_2("ids")
    val ids: Ids,
    @b_2("name")
    val name: String
)
