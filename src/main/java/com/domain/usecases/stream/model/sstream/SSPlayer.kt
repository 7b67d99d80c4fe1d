/*
 * Maps a JSON object onto title metadata and a list of stream entries; Gson fills each property
 * from its SerializedName key and leaves absent keys null.
 */
package com.domain.usecases.stream.model.sstream

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle a missing urlArray or identifier.
 */
data class SSPlayer(

    @SerializedName("tmdb")
    val tmdb: String? = null,

    @SerializedName("imdb")
    val imdb: String? = null,

    @SerializedName("year")
    val year: String? = null,

    @SerializedName("season")
    val season: String? = null,

    @SerializedName("episode")
    val episode: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("poster")
    val poster: String? = null,

    @SerializedName("url_array")
    val urlArray: List<UrlArrayItem>? = null
)
