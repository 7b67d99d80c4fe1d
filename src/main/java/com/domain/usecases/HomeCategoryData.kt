package com.domain.usecases

import com.domain.network.api.trakt.services.model.stats.UserStats
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EntityBase

// The rows of the phone home screen (com.dorroro.home HomeViewModel). FileIdHolder is sealed, so
// its rows live in this package.

/** A row of titles of one category; entities fill in as the category loads. */
class MovieData(
    fileId: Int,
    val category: CategoryEntity,
    var entities: MutableList<EntityBase>
) : FileIdHolder(fileId)

/** A row of shows. */
class SerieData(fileId: Int) : FileIdHolder(fileId)

/** The "more" tile put after the 20th title of a row. */
class EpisodeData : FileIdHolder(-1), EntityBase {
    override fun equals(other: EntityBase): Boolean = other is EpisodeData
}

/** The Trakt statistics row, file id -999; stats stay null until loaded. */
class StatsData(var stats: UserStats? = null) : FileIdHolder(-999)
