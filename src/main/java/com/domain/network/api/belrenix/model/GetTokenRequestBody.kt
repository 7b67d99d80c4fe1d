/*
 * Mutable token-request fields: client credentials, code and grant_type, each initially null.
 */
package com.domain.network.api.belrenix.model

class GetTokenRequestBody {
    var client_id: String? = null
    var client_secret: String? = null
    var code: String? = null
    var grant_type: String? = null
}
