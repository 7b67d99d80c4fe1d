/*
 * Fetches cast and crew credits for a movie or TV show through the profile's session and emits
 * them as one Success value.
 */
package com.domain.usecases

import app.profile.ProfileContext
import app.result.Success
import app.result.Resource
import com.core.domain.base.BaseInteractor
import com.uwetrottmann.tmdb2.entities.Credits
import kotlinx.coroutines.flow.FlowCollector
import com.domain.persistence.entities.MediaType

class LoadCredits(val repository: ProfileContext) : BaseInteractor<Credits, LoadCredits.Params>() {
    data class Params(val movieID: Int, val type: MediaType?) : com.core.domain.base.Params

    override suspend fun produceResults(collector: FlowCollector<Resource<Credits>>, params: Params) {
        val mediaId = params.movieID
        val type = params.type
        val session = repository.session
        // A null or unrecognised type reaches the else branch and throws before any request is
        // made.
        val credits: Credits? = when (type) {
            MediaType.TYPE_MOVIES -> {
                // execute() runs the request synchronously on the calling coroutine's thread, and
                // the !! throws if the profile has no session.
                val response = session!!.moviesService().credits(mediaId).execute()
                if (response.isSuccessful) response.body() else null
            }
            MediaType.TYPE_TVSHOW -> {
                // Unlike the movie request, the TV request also passes the profile's language.
                val response = session!!.tvService().credits(mediaId, repository.profile.lang).execute()
                if (response.isSuccessful) response.body() else null
            }
            else -> throw tuple.UnsupportedCategoryException(0)
        }
        // A failed response leaves credits null, so the flow completes without emitting anything,
        // not even an error.
        credits?.let { collector.emit(Success(it)) }
    }
}
