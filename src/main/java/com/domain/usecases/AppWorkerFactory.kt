package com.domain.usecases

/**
 * The search use case handed to the search screens and the search suggestion provider. It has no
 * dependencies: it keeps the queries asked so far and suggests those that start with the text
 * typed.
 */
class AppWorkerFactory {
    private val queries = LinkedHashSet<String>()

    fun getSuggestions(query: String): List<String> {
        val text = query.trim()
        val matches = queries.filter { it.startsWith(text, ignoreCase = true) && it != text }
        if (text.isNotEmpty()) queries.add(text)
        return matches
    }
}
