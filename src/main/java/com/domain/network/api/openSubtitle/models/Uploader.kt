package com.domain.network.api.openSubtitle.models

/**
 * Declared non-null with no defaults, so every field must be supplied.
 */
data class Uploader(
    val name: String,
    val rank: String,
    val uploader_id: Int
)
