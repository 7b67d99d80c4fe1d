/*
 * A Trakt list with its like and comment counts; SerializedName maps like_count and comment_count
 * onto the camelCase properties.
 */
package com.domain.network.api.trakt.services.model

import com.google.gson.annotations.SerializedName

data class FeatureListItem(
    @SerializedName("like_count")
    val likeCount: Int,
    @SerializedName("comment_count")
    val commentCount: Int,
    @SerializedName("list")
    val list: com.uwetrottmann.trakt5.entities.TraktList
)
