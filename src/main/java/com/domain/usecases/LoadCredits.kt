package com.domain.usecases

import app.profile.ProfileContext
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.uwetrottmann.tmdb2.entities.Credits
import kotlinx.coroutines.flow.FlowCollector
import com.domain.persistence.entities.MediaType

class LoadCredits(val repository: ProfileContext) : BaseInteractor<LoadCredits.Params>() {
    data class Params(val movieID: Int, val type: MediaType?) : com.core.domain.base.Params

    override suspend fun produceResults(collector: FlowCollector<Any?>, params: Params) {
        val mediaId = params.movieID
        val type = params.type
        val session = repository.session
        // Movies and TV shows need different requests, and only the TV one passes the profile
        // language. A null or any other type throws.
        val credits: Credits? = when (type) {
            MediaType.TYPE_MOVIES -> {
                val response = session.b().h(mediaId).execute()
                if (response.isSuccessful) response.body() else null
            }
            MediaType.TYPE_TVSHOW -> {
                val response = session.e().i(mediaId, repository.profile.language).execute()
                if (response.isSuccessful) response.body() else null
            }
            else -> throw ah.h_2(0)
        }
        // A failed response or empty body emits nothing, so collectors get no result instead of an
        // error.
        credits?.let { collector.emit(Success(it)) }
    }
}
