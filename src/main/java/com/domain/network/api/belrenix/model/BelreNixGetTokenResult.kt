/*
 * Access and refresh tokens returned by the token request, with expiry and type.
 */
package com.domain.network.api.belrenix.model

class BelreNixGetTokenResult {
    var access_token: String? = null
    var refresh_token: String? = null
    var expires_in: Long = 0
    var token_type: String? = null
}
