/*
 * Fetches one page of active torrents and emits the response body as a Success. The limit is the
 * PagingConfig page size and the offset is page times limit, so page 3 with pageSize 10 requests
 * offset 30.
 */
package domain.torrent

import androidx.paging.PagingConfig
import app.result.Response
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params as BaseParams
import kotlinx.coroutines.flow.FlowCollector
import repository.LoginRepository

class GetTorrentsUseCase(
    private val api: LoginRepository,
    private val loadParams: PagingConfig
) : BaseInteractor<Any, BaseParams>() {

    data class Params(val type: String? = null, val page: Int = 0) : BaseParams

    override suspend fun produceResults(collector: FlowCollector<Response<Any>>, baseParams: BaseParams) {

        val params = baseParams as Params
        val limit = loadParams.pageSize
        val offset = params.page * limit
        val response = api.torrents(limit, params.page, offset, "active").execute()
        // An unsuccessful HTTP status throws, while a successful response with a null body emits
        // nothing.
        if (!response.isSuccessful)
            throw Throwable("can't get torrents list")
        response.body()?.run {
            collector.emit(Success(this))
        }

    }
}
