/*
 * Gson fills this from one image response, decoding the backdrops, logos and posters arrays into
 * their own element classes.
 */
package com.domain.network.api.tmdb.model

import com.google.gson.annotations.SerializedName as JsonName

data class ImageResult(
    @JsonName("backdrops")
    val backdrops: List<Backdrop>,
    @JsonName("id")
    val id: Int,
    @JsonName("logos")
    val logos: List<Logo>,
    @JsonName("posters")
    val posters: List<Poster>
)
