/*
 * A local show model with title, year and Ids, separate from trakt5's Show.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

data class Show(
    @SerializedName("ids")
    val ids: Ids,
    @SerializedName("title")
    val title: String,
    @SerializedName("year")
    val year: Int
)
