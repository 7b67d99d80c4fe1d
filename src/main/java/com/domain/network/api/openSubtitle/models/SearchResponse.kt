package com.domain.network.api.openSubtitle.models

/**
 * One page of a subtitle search.
 */
data class SearchResponse(
    val total_pages: Int,
    val total_count: Int,
    val page: Int,
    val data: List<Data>
)
