/*
 * List of subtitle languages; data is nullable, so it can be absent.
 */
package com.domain.network.api.openSubtitle.models

data class LanguagesResponse(
    val data: List<Language>?
)
