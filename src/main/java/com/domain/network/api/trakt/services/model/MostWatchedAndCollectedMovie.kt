/*
 * Pairs a trakt5 Movie with its collected, play and watcher counts, which Gson reads from the
 * snake_case keys in SerializedName.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

data class MostWatchedAndCollectedMovie(
    @SerializedName("collected_count")
    val collectedCount: Int,
    @SerializedName("movie")
    val movie: com.uwetrottmann.trakt5.entities.Movie,
    @SerializedName("play_count")
    val playCount: Int,
    @SerializedName("watcher_count")
    val watcherCount: Int
)
