/*
 * Mutable holder for an unrestricted-link result: file identity, size, host and download details,
 * plus alternative entries with a reduced field set.
 */
package com.domain.network.api.belrenix.model

class UnRestrictObject {
    var id: String? = null
    var filename: String? = null
    /**
     * Unlike the other fields, filesize defaults to 0 rather than null.
     */
    var filesize: Long = 0
    var link: String? = null
    var host: String? = null
    var chunks: String? = null
    var download: String? = null
    var streamable: String? = null
    var crc: String? = null
    var type: String? = null
    var alternative: List<AlternativeBean>? = null

    class AlternativeBean {
        var id: String? = null
        var filename: String? = null
        var download: String? = null
        var type: String? = null
    }
}
