package com.domain.usecases

import app.model.Profile
import app.result.Resource
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.uwetrottmann.tmdb2.entities.TvSeason
import com.domain.persistence.entities.ShowEntity
import kotlinx.coroutines.flow.FlowCollector
import network.tmdb.TmdbHttpClientFactory

/**
 * The seasons of a show as its TMDB details list them (ViewModelComponent's LoadShowInfo);
 * SeasonLoadCollector turns them into SeasonEntity. A show without a TMDB id has no seasons here;
 * a failed request ends in a Failure.
 */
class LoadSeasons(
    private val tmdb: TmdbHttpClientFactory,
    private val profile: Profile
) : BaseInteractor<List<TvSeason>, LoadSeasons.Params>() {

    override suspend fun produceResults(flow: FlowCollector<Resource<List<TvSeason>>>, params: Params) {
        val tmdbId = params.showEntity.ids.tmdbid
        if (tmdbId == null) {
            flow.emit(Success(emptyList()))
            return
        }
        val response = tmdb.tvService().tv(tmdbId, profile.lang).execute()
        if (!response.isSuccessful) throw Throwable("Can't get seasons")
        val seasons = response.body()?.seasons ?: emptyList()
        flow.emit(Success(seasons))
    }

    data class Params(val showEntity: ShowEntity) : com.core.domain.base.Params
}
