package com.domain.network.api.trakt.services.model

import qd.b_2

/**
 * Counts are Int, so each must stay within 32-bit range.
 */
data class MostWatchedAndCollectedShow(
    @b_2("collected_count")
    val collectedCount: Int,
    @b_2("show")
    val show: com.uwetrottmann.trakt5.entities.Show,
    @b_2("play_count")
    val playCount: Int,
    @b_2("watcher_count")
    val watcherCount: Int
)
