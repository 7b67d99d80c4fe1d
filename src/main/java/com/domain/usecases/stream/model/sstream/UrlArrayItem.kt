/*
 * One entry of SSPlayer's url_array, read by Gson from the name, type, url and status keys; status
 * is a nullable Boolean.
 */
package com.domain.usecases.stream.model.sstream

import com.google.gson.annotations.SerializedName

data class UrlArrayItem(

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("status")
    val status: Boolean? = null
)
