/*
 * Gson fills one Counts object for each of the movies, shows and episodes keys, and any of the
 * three may be null.
 */
package com.domain.network.api.trakt.services.model.stats

import com.google.gson.annotations.SerializedName

/**
 * A user's counts, as the stats endpoint gives them.
 */
data class UserStats(
    @SerializedName("movies")
    val movies: Counts?,
    @SerializedName("shows")
    val shows: Counts?,
    @SerializedName("episodes")
    val episodes: Counts?
) {
    /**
     * The same five counts serve movies, shows and episodes. Each is an Int?, so a missing figure
     * reads as null, not 0.
     */
    data class Counts(
        @SerializedName("plays")
        val plays: Int?,
        @SerializedName("watched")
        val watched: Int?,
        @SerializedName("minutes")
        val minutes: Int?,
        @SerializedName("collected")
        val collected: Int?,
        @SerializedName("ratings")
        val ratings: Int?
    )
}
