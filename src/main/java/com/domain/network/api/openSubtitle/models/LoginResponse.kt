/*
 * Login answer: the logged-in account, its token and a status code.
 */
package com.domain.network.api.openSubtitle.models

data class LoginResponse(
    val user: User,
    val token: String,
    val status: Int
)
