/*
 * One subtitle's details: language, download count, release, uploader and its files.
 */
package com.domain.network.api.openSubtitle.models

data class Attributes(
    val subtitle_id: String?,
    val language: String?,
    val download_count: Int,
    val release: String?,
    val uploader: Uploader?,
    val files: List<File>
)
