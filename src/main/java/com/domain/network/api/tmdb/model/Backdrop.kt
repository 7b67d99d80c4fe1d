/*
 * Gson builds one backdrop image entry from JSON by the annotated snake_case keys; iso_639_1 is
 * typed Any, so any JSON value, including null, is accepted.
 */
package com.domain.network.api.tmdb.model

import com.google.gson.annotations.SerializedName as JsonName

data class Backdrop(
    @JsonName("aspect_ratio")
    val aspectRatio: Double,
    @JsonName("file_path")
    val filePath: String,
    @JsonName("height")
    val height: Int,
    @JsonName("iso_639_1")
    val iso6391: Any,
    @JsonName("vote_average")
    val voteAverage: Double,
    @JsonName("vote_count")
    val voteCount: Int,
    @JsonName("width")
    val width: Int
)
