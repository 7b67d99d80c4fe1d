/*
 * Mutable filter options: optional year and vote average, with adult content included by default.
 */
package app.model

data class Filter(
    var year: Int? = null,
    var voteAverage: Float? = null,
    var includeAdult: Boolean = true,
)
