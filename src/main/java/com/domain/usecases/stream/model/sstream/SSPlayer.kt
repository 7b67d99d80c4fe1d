package com.domain.usecases.stream.model.sstream

import qd.b_2

/**
 * Every field is nullable and defaults to null. year, season and episode are strings, so numeric
 * use needs parsing.
 */
data class SSPlayer(

    @b_2("tmdb")
    val tmdb: String? = null,

    @b_2("imdb")
    val imdb: String? = null,

    @b_2("year")
    val year: String? = null,

    @b_2("season")
    val season: String? = null,

    @b_2("episode")
    val episode: String? = null,

    @b_2("title")
    val title: String? = null,

    @b_2("type")
    val type: String? = null,

    @b_2("poster")
    val poster: String? = null,

    @b_2("url_array")
    val urlArray: List<UrlArrayItem?>? = null
)
