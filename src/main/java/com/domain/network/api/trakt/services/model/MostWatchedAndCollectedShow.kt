/*
 * Pairs a trakt5 Show with its collected, play and watcher counts, which Gson reads from the
 * snake_case keys in SerializedName.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

data class MostWatchedAndCollectedShow(
    @SerializedName("collected_count")
    val collectedCount: Int,
    @SerializedName("show")
    val show: com.uwetrottmann.trakt5.entities.Show,
    @SerializedName("play_count")
    val playCount: Int,
    @SerializedName("watcher_count")
    val watcherCount: Int
)
