/*
 * Holds HLS buffer limits; both default to zero when not supplied.
 */
package com.domain.usecases.stream.model.sstream

data class HlsConfig(
    var maxBufferLength:Int = 0,
    var maxBufferSize: Long = 0L,
)
