/*
 * Holds a hash and a list of string-keyed BelreNixFileInfo maps.
 */
package com.domain.network.api.belrenix.model

class BelreNixHashInstanceInfo {
    var hash: String? = null
    var items: List<Map<String, BelreNixFileInfo>>? = null
}
