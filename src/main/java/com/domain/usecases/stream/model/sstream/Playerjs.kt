/*
 * Player settings: optional HLS buffer limits, a subtitle string and an untyped file value.
 */
package com.domain.usecases.stream.model.sstream

data class Playerjs(
    var hlsconfig : HlsConfig? = null,
    var subtitle: String? = null,
    var file : Any? = null
)
