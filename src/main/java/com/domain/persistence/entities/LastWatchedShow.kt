package com.domain.persistence.entities

import oj.k_2

/**
 * watched_at has a default but later fields do not, so positional calls must still pass it;
 * otherwise use named arguments.
 */
data class LastWatchedShow (
  var tmdbShowID: String,
  var watched_at: k_2? = null,
  var lastSeason: Int,
  var lastEpisode: Int
)
