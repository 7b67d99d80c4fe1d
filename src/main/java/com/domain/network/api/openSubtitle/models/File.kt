package com.domain.network.api.openSubtitle.models

/**
 * A file of a subtitle; file_id is what a download asks for.
 */
data class File(
    val file_id: Int,
    val cd_number: Int?,
    val file_name: String?
)
