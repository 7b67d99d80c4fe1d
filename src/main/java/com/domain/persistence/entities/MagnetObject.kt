/*
 * Describes one magnet link result: file details, counts, cache state and the provider it came
 * from, with defaults for unknown values.
 */
package com.domain.persistence.entities

data class MagnetObject(
  var magnet: String,
  var quality: String = "UNDEFINED",
  var hostName: String = "unknow",
  var fileSize:Long = 0,
  var fileName: String? = null,
  var seeds: Int = 0,
  var leeks: Int = 0,
  var isPremiumCached: Boolean = false,
  var cachedStatus: String? = null,
  var provider: String?,
  )
