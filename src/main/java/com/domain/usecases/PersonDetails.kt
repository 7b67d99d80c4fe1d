/*
 * Fetches one person's details from TMDB, with movie and TV credits appended and in the active
 * profile's language, and emits the parsed body as a Success. PersonParams carries only the person
 * id, which also serves as its hash. On each call, the session and profile of ProfileContext are
 * cast to the TMDB client factory and to Profile.
 */
package com.domain.usecases

import app.profile.ProfileContext
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.uwetrottmann.tmdb2.entities.AppendToResponse
import com.uwetrottmann.tmdb2.enumerations.AppendToResponseItem
import app.result.Resource
import app.result.Success
import kotlinx.coroutines.flow.FlowCollector
import network.tmdb.TmdbHttpClientFactory
import tmdbapi.PersonService
import app.model.Profile

class PersonDetails constructor(val clientHolder: ProfileContext) :
    BaseInteractor<Any, Params>() {

    class PersonParams(val personId: Int) : Params {
        override fun toString() = "Params(pepoleId=$personId)"

        override fun equals(other: Any?): Boolean {
            return when (other) {
                is PersonParams -> personId == other.personId
                else -> false
            }
        }

        override fun hashCode(): Int {
            return personId
        }
    }

    override suspend fun produceResults(flow: FlowCollector<Resource<Any>>, params: Params) {
        // Params must be PersonParams, the session must be a TmdbHttpClientFactory and the profile
        // must be a Profile, or the casts throw.
        val personId = (params as PersonParams).personId
        (clientHolder.session as TmdbHttpClientFactory)
            .retrofit()
            .create(PersonService::class.java)
            .getPerson(
                personId, (clientHolder.profile as Profile).lang, AppendToResponse(
                    AppendToResponseItem.MOVIE_CREDITS,
                    AppendToResponseItem.TV_CREDITS
                )
            )
            .execute()
            .body()?.let {
                // The request runs synchronously through execute(). A null body, as Retrofit gives
                // for an error response, emits nothing, so collectors get no value rather than a
                // failure.
                flow.emit(Success(it))
            }
    }

}
