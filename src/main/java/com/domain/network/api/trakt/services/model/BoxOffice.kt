/*
 * Pairs a Trakt movie with its revenue, read from the revenue key as a Long.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

data class BoxOffice(
    @SerializedName("revenue")
    val revenue: Long,
    @SerializedName("movie")
    val movie: com.uwetrottmann.trakt5.entities.Movie
)
