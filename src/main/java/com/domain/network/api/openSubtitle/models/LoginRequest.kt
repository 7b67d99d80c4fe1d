/*
 * The username and password sent to log in to the subtitle service.
 */
package com.domain.network.api.openSubtitle.models

data class LoginRequest(
    val username: String,
    val password: String
)
