/*
 * A season number and Ids, mapped by Gson from JSON keys.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

data class Season(
    @SerializedName("ids")
    val ids: Ids,
    @SerializedName("number")
    val number: Int
)
