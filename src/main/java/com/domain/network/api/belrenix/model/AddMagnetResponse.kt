/*
 * Mutable holder for an added magnet's id and uri, both null until assigned.
 */
package com.domain.network.api.belrenix.model

class AddMagnetResponse {
    var id: String? = null
    var uri: String? = null
}
