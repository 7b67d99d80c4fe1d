/*
 * Pairs a list of nullable source URLs with one subtitle string.
 */
package com.domain.usecases.stream.model.sstream

data class SourceJs(
    var sourceUrls: List<String?>,
    var subtitleUrls: String
)
{
    override fun toString(): String {
        return "SourceJs(sourceUrls=$sourceUrls, subtitleUrls=$subtitleUrls)"
    }
}
