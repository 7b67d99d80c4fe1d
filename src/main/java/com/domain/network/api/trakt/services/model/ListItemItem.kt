/*
 * Describes one entry of a list response, filled by Gson through the SerializedName keys. Episode,
 * movie and show use trakt5 entities, while person and season use this package's models.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

/**
 * The type value is kept as a raw string, and nothing here ties it to which media field holds
 * data.
 */
data class ListItemItem(
    @SerializedName("episode")
    val episode: com.uwetrottmann.trakt5.entities.Episode,
    @SerializedName("listed_at")
    val listedAt: String,
    @SerializedName("movie")
    val movie: com.uwetrottmann.trakt5.entities.Movie,
    @SerializedName("person")
    val person: Person,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("season")
    val season: Season,
    @SerializedName("show")
    val show: com.uwetrottmann.trakt5.entities.Show,
    @SerializedName("type")
    val type: String
)
