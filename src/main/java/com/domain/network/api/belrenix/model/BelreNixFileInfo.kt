/*
 * Mutable pair of a file name and its size, both required at construction.
 */
package com.domain.network.api.belrenix.model

class BelreNixFileInfo(
    var fileName: String,
    var fileSize: Long
)
