/*
 * Records which season and episode of a TMDB show was last watched, optionally when.
 */
package com.domain.persistence.entities

import org.threeten.bp.OffsetDateTime

data class LastWatchedShow (
  var tmdbShowID: String,
  var watched_at: OffsetDateTime? = null,
  var lastSeason: Int,
  var lastEpisode: Int
)
