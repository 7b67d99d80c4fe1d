/*
 * Checks each link in turn with the repository's blocking unrestrict check call and emits one
 * Success for each successful response that has a body, so the collector may receive several
 * values.
 */
package com.domain.usecases.premium.belrenix

import android.content.res.Resources
import com.core.domain.base.BaseInteractor
import com.domain.network.api.belrenix.model.UnRestrictCheckObject
import kotlinx.coroutines.flow.FlowCollector
import repository.LoginRepository
import app.result.Resource
import app.result.Success

class UnRestrictCheck(
    private val api: LoginRepository
) : BaseInteractor<UnRestrictCheckObject, UnRestrictCheck.Params>() {
    data class Params(
        val originalLink: List<String>,
        val password: String = ""
    ) : com.core.domain.base.Params

    override suspend fun run(
        flow: FlowCollector<Resource<UnRestrictCheckObject>>,
        params: Params
    ) {
        // Counts emitted results. Failed or bodiless responses are skipped silently, and the run
        // throws NotFoundException only when no link yields a body, including an empty list.
        var c = 0
        for(l in params.originalLink) {
            val response = api.unrestrictCheck(
                l,
                params.password
            ).execute()
            if (response.isSuccessful) {
                response.body()?.let {
                    c++
                    flow.emit(Success(it))
                }
            }
        }
        if(c == 0)
            throw Resources.NotFoundException("No link available")
    }

}
