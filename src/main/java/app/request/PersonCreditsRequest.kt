/*
 * Fetches the titles related to params.id through blocking calls on the TMDB services, and emits
 * them as a single Success. For a movie or a show this is page one of the recommendations, and for
 * a person the combined cast credits, all in profile.lang.
 */
package app.request

import app.model.Profile
import app.result.Resource
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import kotlinx.coroutines.flow.FlowCollector
import network.tmdb.TmdbHttpClientFactory

/**
 * The titles shown under a detail page (ViewModelComponent's TmdbPersonRequest(tmdb, profile)):
 * TMDB's recommendations for a movie or a show, or the movies and shows a person played in. Other
 * types have none. A failed request ends in a Failure.
 */
class PersonCreditsRequest(
    private val tmdb: TmdbHttpClientFactory,
    private val profile: Profile
) : BaseInteractor<List<EntityBase>, PersonCreditsRequest.Params>() {

    override suspend fun produceResults(flow: FlowCollector<Resource<List<EntityBase>>>, params: Params) {
        // A null type falls to the else branch and emits an empty Success.
        val list: List<EntityBase> = when (params.type) {
            MediaType.MOVIE -> {
                // Only page 1 is requested, so later pages of recommendations never appear.
                val response = tmdb.moviesService().recommendations(params.id, 1, profile.lang).execute()
                // A non-2xx status throws before anything is emitted.
                if (!response.isSuccessful) throw Throwable("Can't get recommendations")
                // A missing body or results list gives an empty list, and null entries are
                // dropped.
                response.body()?.results?.filterNotNull()?.map { MovieEntity.fromTmdbMovie(it) } ?: emptyList()
            }
            MediaType.SHOW -> {
                val response = tmdb.tvService().recommendations(params.id, 1, profile.lang).execute()
                if (!response.isSuccessful) throw Throwable("Can't get recommendations")
                response.body()?.results?.filterNotNull()?.map { ShowEntity.fromTmdbShow(it) } ?: emptyList()
            }
            MediaType.PERSON -> {
                val response = tmdb.personService().combinedCredits(params.id, profile.lang).execute()
                if (!response.isSuccessful) throw Throwable("Can't get credits")
                // A credit with both a movie and a show is taken as a movie, and one with neither
                // is skipped.
                response.body()?.cast?.mapNotNull { credit ->
                    credit.media?.movie?.let { MovieEntity.fromTmdbMovie(it) }
                        ?: credit.media?.tvShow?.let { ShowEntity.fromTmdbShow(it) }
                } ?: emptyList()
            }
            else -> emptyList()
        }
        flow.emit(Success(list))
    }

    data class Params(val id: Int, val type: MediaType?) : com.core.domain.base.Params
}
