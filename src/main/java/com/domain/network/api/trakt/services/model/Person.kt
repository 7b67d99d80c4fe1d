/*
 * A person's name and Ids, mapped by Gson from JSON keys.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

data class Person(
    @SerializedName("ids")
    val ids: Ids,
    @SerializedName("name")
    val name: String
)
