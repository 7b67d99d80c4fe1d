/*
 * Immutable value for one downloaded entry with its link, host, file name, size and type fields;
 * equality compares all ten fields.
 */
package com.domain.network.api.belrenix.model

data class BelreNixDownloadedObjectItem(
    val chunks: Int,
    val download: String,
    val filename: String,
    val filesize: Long,
    val generated: String,
    val host: String,
    val id: String,
    val link: String,
    val mimeType: String,
    val type: String
)
