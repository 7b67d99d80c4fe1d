package com.domain.network.api.openSubtitle.models

/**
 * One subtitle found by a search.
 */
data class Data(
    val id: String,
    val type: String?,
    val attributes: Attributes
)
