package com.domain.network.api.trakt.services.model

import qd.b_2

/**
 * Movie, Episode and Show use full names because this package declares its own Show.
 */
data class ListItemItem(
    @b_2("episode")
    val episode: com.uwetrottmann.trakt5.entities.Episode,
    @b_2("listed_at")
    val listedAt: String,
    @b_2("movie")
    val movie: com.uwetrottmann.trakt5.entities.Movie,
    @b_2("person")
    val person: Person,
    @b_2("rank")
    val rank: Int,
    @b_2("season")
    val season: Season,
    @b_2("show")
    val show: com.uwetrottmann.trakt5.entities.Show,
    @b_2("type")
    val type: String
)
