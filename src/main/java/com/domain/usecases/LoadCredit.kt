/*
 * Fetches one TMDB credit by id through the profile's session and emits it to the collector as a
 * single Success.
 */
package com.domain.usecases

import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.uwetrottmann.tmdb2.entities.Credit
import kotlinx.coroutines.flow.FlowCollector
import app.result.Resource
import app.result.Success

class LoadCredit(
    private val tmdbClient: app.profile.ProfileContext
) :
    BaseInteractor<Credit, LoadCredit.CreditParams>() {

    override suspend fun run(
        collector: FlowCollector<Resource<Credit>>,
        params: CreditParams
    ) {

        val res = tmdbClient.session?.creditsService()?.credit(params.creditId)?.execute()

        res?.isSuccessful

        // Any null along the chain (no session, no response or no body) ends here in a thrown
        // Throwable, so nothing is emitted.
        val credit = res?.body() ?: throw Throwable("Credit not found")

        collector.emit(Success(credit))
    }


    data class CreditParams(
        val creditId: String
    ) : Params {
        override fun toString() = "Params(credit_id=$creditId)"
    }
}
