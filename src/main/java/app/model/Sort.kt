/*
 * Holds a mutable sort key, defaulting to the string form of SortBy.POPULARITY_DESC.
 */
package app.model

import com.uwetrottmann.tmdb2.enumerations.SortBy

data class Sort(
    var sortBy: String = SortBy.POPULARITY_DESC.toString(),
)
