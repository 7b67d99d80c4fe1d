/*
 * Maps free-text quality labels to enum values; the constructor argument v is not kept as a
 * property.
 */
package com.domain.persistence.entities

enum class Quality(v: String) {
    UNDEFINED("HQ"),
    CAM("CAM"),
    HD("HD"),
    _720("720"),
    _1080("1080"),
    Bluray("BluRay"),
    WebRip("WebRip"),
    AUTO("Auto"),
    _2K("2K"),
    _4K("4K"),
    _8K("8K");

    companion object {
        /**
         * Lowercases the input and returns the first case that matches, so earlier checks win:
         * "1080p HD" gives HD, "hdcam" gives CAM, and no match gives UNDEFINED.
         */
        fun convert(string: String): Quality {
            val s = string.lowercase()
            return when {
                s.contains("cam") -> CAM
                s.contains("auto") -> AUTO
                s.contains("hd") -> HD
                s.contains("1080") -> _1080
                s.contains("webrip") -> WebRip
                s.contains("bluray") -> Bluray
                s.contains("720") -> _720
                s.contains("2k") || s.contains("1440") || s.contains("1600") -> _2K
                s.contains("4k") || s.contains("2160") -> _4K
                s.contains("8k") || s.contains("4320") -> _8K
                else -> UNDEFINED
            }
        }
    }
}
