/*
 * The subtitle account: level, VIP flag, and allowed and remaining downloads.
 */
package com.domain.network.api.openSubtitle.models

data class User(
    val user_id: Int,
    val level: String?,
    val allowed_downloads: Int,
    val remaining_downloads: Int?,
    val vip: Boolean
)
