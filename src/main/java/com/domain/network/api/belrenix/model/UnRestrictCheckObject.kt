package com.domain.network.api.belrenix.model

/**
 * What the service says of a hoster link before unrestricting it; supported is 1 for a host it serves.
 */
class UnRestrictCheckObject {
    var host: String? = null
    var link: String? = null
    var filename: String? = null
    var filesize: Long = 0
    var supported: Int = 0
}
