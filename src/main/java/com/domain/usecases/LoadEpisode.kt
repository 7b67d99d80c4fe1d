/*
 * Looks up the stored episode for a show by the show's tvdbid and tmdbid and emits it as one
 * successful result.
 */
package com.domain.usecases

import com.core.domain.base.BaseInteractor
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.ShowEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Resource

class LoadEpisode(private val database: MVDatabase) :
    BaseInteractor<EpisodeEntity, LoadEpisode.Params>() {

    override suspend fun produceResults(flow: FlowCollector<Resource<EpisodeEntity>>, params: Params) {
        // When the DAO finds no episode, the also block is skipped and the flow completes without
        // emitting anything.
        database.showDao.findEpisodeByShowIds(params.showEntity.ids.tvdbid, params.showEntity.ids.tmdbid)
            ?.also {
                flow.emit(Resource.Success(it))
                return
            }
    }

    data class Params(val showEntity: ShowEntity) : com.core.domain.base.Params
}
