package com.domain.network.api.openSubtitle.models

/**
 * Where a requested file can be fetched, and how many downloads the account has left.
 * languageCode is not sent by the server: the app sets it to the language that was picked.
 */
data class DownloadResponse(
    val link: String,
    val file_name: String?,
    val requests: Int,
    val remaining: Int,
    val message: String?,
    val reset_time: String?
) {
    var languageCode: String? = null
}
