/*
 * Pairs a Trakt movie with its list_count; Gson maps the snake_case key onto listCount.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

data class AnticipatedMovie(
    @SerializedName("list_count")
    val listCount: Int,
    @SerializedName("movie")
    val movie: com.uwetrottmann.trakt5.entities.Movie
)
