package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

/**
 * The ids Trakt gives a show, season or person in these models.
 */
data class Ids(
    @SerializedName("trakt")
    val trakt: Int?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("imdb")
    val imdb: String?,
    @SerializedName("tmdb")
    val tmdb: Int?,
    @SerializedName("tvdb")
    val tvdb: Int?
)
