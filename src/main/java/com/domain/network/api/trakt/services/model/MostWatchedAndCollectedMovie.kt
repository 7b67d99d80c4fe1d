package com.domain.network.api.trakt.services.model

import qd.b_2

/**
 * All three counts are Int, so each must fit in 32 bits.
 */
data class MostWatchedAndCollectedMovie(
    @b_2("collected_count")
    val collectedCount: Int,
    @b_2("movie")
    val movie: com.uwetrottmann.trakt5.entities.Movie,
    @b_2("play_count")
    val playCount: Int,
    @b_2("watcher_count")
    val watcherCount: Int
)
