package com.domain.network.api.openSubtitle.models

/**
 * Holds a single User under the property data, with nothing else.
 */
data class UserInfoResponse(
    val data: User
)
