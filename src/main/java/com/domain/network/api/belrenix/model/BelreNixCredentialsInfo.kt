/*
 * Groups an access token, refresh token, client id and client secret, all nullable, with a
 * completeness check and a string form.
 */
package com.domain.network.api.belrenix.model

class BelreNixCredentialsInfo {
    var accessToken: String? = null
    var refreshToken: String? = null
    var clientId: String? = null
    var clientSecret: String? = null

    /**
     * True only when all four fields are non-null and non-empty; a null clientSecret alone makes
     * it false.
     */
    fun isValid(): Boolean {
        return !accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty() && !clientId.isNullOrEmpty() && !clientSecret.isNullOrEmpty()
    }

    /**
     * Writes each field's raw value, with a null field shown as the text null.
     */
    override fun toString(): String {
        return "BelreNixCredentialsInfo{" +
                "accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", clientId='" + clientId + '\'' +
                ", clientSecret='" + clientSecret + '\'' +
                '}'
    }
}
