/*
 * Resolves one link through the repository's unrestrict call, which runs blocking with execute(),
 * and emits the body as one Success. Every other outcome ends in a thrown Throwable, with the
 * subscription message only when the error body contains hoster_not_free.
 */
package com.domain.usecases.premium.belrenix

import com.core.domain.base.BaseInteractor
import kotlinx.coroutines.flow.FlowCollector
import repository.LoginRepository
import app.result.Resource
import app.result.Success

class BelreNixResolver(
    private val api: LoginRepository
) : BaseInteractor<Any, BelreNixResolver.Params>() {

    override suspend fun run(flow: FlowCollector<Resource<Any>>, params: Params) {
        val response = api.unrestrictLink(
            link = params.originalLink,
            password = params.password,
            remote = params.remote
        ).execute()
        if (response.isSuccessful) {
            // A successful response whose body is null is not emitted and falls through to the
            // generic throw at the end.
            response.body()?.let {
                flow.emit(Success(it))
                return
            }
        } else {
            response.errorBody()?.string()?.let {
                if (it.contains("hoster_not_free")) {
                    throw Throwable("Your subscription is expired.")
                }
            }
        }
        throw Throwable("Can't resolve this link")
    }

    data class Params(
        val originalLink: String,
        val password: String = "",
        val remote: String = ""
    ) : com.core.domain.base.Params
}
