/*
 * Holds one optional name, which is null when none is given.
 */
package app.episode

data class EpisodeDetailData(
    val name: String? = null,
)
