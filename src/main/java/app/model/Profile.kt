/*
 * Holds a profile's adult flag, changeable nullable language, and nullable region.
 */
package app.model

data class Profile(
    val adult: Boolean,
    var lang: String?,
    val region: String?,
)
