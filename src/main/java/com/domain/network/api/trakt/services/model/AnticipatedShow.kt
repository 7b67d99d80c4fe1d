/*
 * Pairs a Trakt show with its list_count; Gson maps the snake_case key onto listCount.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

data class AnticipatedShow(
    @SerializedName("list_count")
    val listCount: Int,
    @SerializedName("show")
    val show: com.uwetrottmann.trakt5.entities.Show
)
