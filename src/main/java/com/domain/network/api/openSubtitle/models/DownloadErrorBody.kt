package com.domain.network.api.openSubtitle.models

/**
 * The body of a refused download, e.g. when the account has no downloads left.
 */
data class DownloadErrorBody(
    val message: String?,
    val requests: Int?,
    val remaining: Int?,
    val reset_time: String?
)
