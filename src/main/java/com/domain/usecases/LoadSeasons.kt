package com.domain.usecases

import app.model.Profile
import app.result.Resource
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import kotlinx.coroutines.flow.FlowCollector
import network.tmdb.TmdbHttpClientFactory

/**
 * The seasons of a show, from its TMDB details (ViewModelComponent's LoadShowInfo). A show without
 * a TMDB id has no seasons here; a failed request ends in a Failure.
 */
class LoadSeasons(
    private val tmdb: TmdbHttpClientFactory,
    private val profile: Profile
) : BaseInteractor<List<SeasonEntity>, LoadSeasons.Params>() {

    override suspend fun produceResults(flow: FlowCollector<Resource<List<SeasonEntity>>>, params: Params) {
        val tmdbId = params.showEntity.ids.tmdbid
        if (tmdbId == null) {
            flow.emit(Success(emptyList()))
            return
        }
        val response = tmdb.tvService().tv(tmdbId, profile.lang).execute()
        if (!response.isSuccessful) throw Throwable("Can't get seasons")
        val seasons = response.body()?.seasons?.map { SeasonEntity.fromTvSeason(it) } ?: emptyList()
        flow.emit(Success(seasons))
    }

    data class Params(val showEntity: ShowEntity) : com.core.domain.base.Params
}
