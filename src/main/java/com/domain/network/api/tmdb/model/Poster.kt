/*
 * Gson maps one poster entry by the annotated snake_case keys, with the same field layout as the
 * logo and backdrop entries.
 */
package com.domain.network.api.tmdb.model

import com.google.gson.annotations.SerializedName as JsonName

data class Poster(
    @JsonName("aspect_ratio")
    val aspectRatio: Double,
    @JsonName("file_path")
    val filePath: String,
    @JsonName("height")
    val height: Int,
    @JsonName("iso_639_1")
    val iso6391: String,
    @JsonName("vote_average")
    val voteAverage: Double,
    @JsonName("vote_count")
    val voteCount: Int,
    @JsonName("width")
    val width: Int
)
