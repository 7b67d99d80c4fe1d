/*
 * Picks the data access object that matches a media type and returns its flow of the stored entity
 * for the given ids. MOVIE reads movieDao, SHOW reads watchDao and EPISODE reads showDao.
 */
package com.domain.usecases.local

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType
import kotlinx.coroutines.flow.Flow

class LocalEntitySource(
    private val mvDatabase: MVDatabase
) {

    fun getEntityFlow(params: Params): Flow<EntityBase?> {
        // A null type, or any type not listed, throws instead of returning a flow.
        return when (params.type) {
            MediaType.MOVIE -> mvDatabase.movieDao.observeMovie(params.ids)
            MediaType.SHOW -> mvDatabase.watchDao.observeWatch(params.ids)
            MediaType.EPISODE -> mvDatabase.showDao.observeShow(params.ids)
            else -> throw tuple.UnsupportedCategoryException(0)
        }
    }

    data class Params(
        val ids: Ids,
        val type: MediaType?,
        val season: Int? = null,
        val episode: Int? = null
    )
}
