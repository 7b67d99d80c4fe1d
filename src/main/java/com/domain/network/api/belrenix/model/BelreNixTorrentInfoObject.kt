package com.domain.network.api.belrenix.model

/**
 * A torrent of the account; links are filled once status is "downloaded".
 */
class BelreNixTorrentInfoObject {
    var id: String? = null
    var filename: String? = null
    var hash: String? = null
    var bytes: Long = 0
    var progress: Double = 0.0
    var status: String? = null
    var links: List<String>? = null
}
