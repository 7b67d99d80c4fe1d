/*
 * Mutable holder for a client_id and client_secret pair, each null until assigned.
 */
package com.domain.network.api.belrenix.model

class BelreNixCheckAuthResult {
    var client_id: String? = null
    var client_secret: String? = null
}
