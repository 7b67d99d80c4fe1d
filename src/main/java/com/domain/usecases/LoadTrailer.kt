/*
 * Fetches TMDB videos for a movie, show or episode and emits them as one Success. produceResults
 * picks the videos endpoint by entity type. It builds the request from a TMDB id and the profile
 * language: the entity's own ids for movies and shows, or the parent show's id with season and
 * episode number for episodes. Each request runs synchronously, and its body is kept only when the
 * response is successful. A missing id, a failed call or a null body ends in a thrown Throwable
 * instead of an emission.
 */
package com.domain.usecases

import com.core.domain.base.BaseInteractor
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.tmdb2.entities.Videos
import com.domain.persistence.entities.EntityBase
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import app.model.Profile
import network.tmdb.TmdbHttpClientFactory
import app.result.Resource
import app.result.Success
import retrofit2.Response
import utils.CursorUtils

class LoadTrailer @Inject constructor(
    private val tmdbServices: TmdbHttpClientFactory,
    private val profile: Profile,
) : BaseInteractor<Videos, LoadTrailer.Params>() {
    override suspend fun produceResults(flow: FlowCollector<Resource<Videos>>, params: Params) {
        val entity = params.entityBase
        val out: Videos?
        // each entity kind has its own TMDB videos endpoint
        when (entity) {
            is MovieEntity -> {
                // If getIds returns null or has no tmdbid, no request is sent and response stays
                // null.
                val ids = CursorUtils.getIds(entity)
                var response: Response<Videos?>? = null
                ids?.tmdbid?.let {
                    response = tmdbServices.moviesService().videos(it.toInt(), profile.lang).execute()
                }
                // takeIf drops unsuccessful responses, so out is null both for failures and when
                // no request was made.
                out = response?.takeIf { it.isSuccessful }?.body()
            }
            is ShowEntity -> {
                val ids = CursorUtils.getIds(entity)
                var response: Response<Videos?>? = null
                ids?.tmdbid?.let {
                    response = tmdbServices.tvService().videos(it.toInt(), profile.lang).execute()
                }
                out = response?.takeIf { it.isSuccessful }?.body()
            }
            is EpisodeEntity -> {
                var response: Response<Videos?>? = null
                // Episodes are looked up under the show's TMDB id together with their season and
                // episode number.
                entity.tmdbShowID?.let {
                    response = tmdbServices.tvEpisodesService()
                        .videos(it.toInt(), entity.season, entity.number, profile.lang).execute()
                }
                out = response?.takeIf { it.isSuccessful }?.body()
            }
            else -> TODO()
        }
        // A null result is thrown as an error, so subscribers never receive an empty Success.
        if (out != null) {
            flow.emit(Success(out))
        } else {
            throw Throwable("Trailer not found")
        }
    }

    data class Params(val entityBase: EntityBase) : com.core.domain.base.Params
}
