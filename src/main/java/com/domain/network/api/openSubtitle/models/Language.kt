/*
 * A subtitle language, given as a code paired with its display name.
 */
package com.domain.network.api.openSubtitle.models

data class Language(
    val language_code: String,
    val language_name: String
)
