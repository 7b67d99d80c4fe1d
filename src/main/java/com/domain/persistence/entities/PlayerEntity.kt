package com.domain.persistence.entities

data class PlayerEntity(
    val type: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore id.
     */
    var id: Long = 0

    /// Check if player are installed on the device
    var installed = false
}
