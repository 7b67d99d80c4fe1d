/*
 * Fetches one page of downloads and emits the response body as a Success. The page size comes from
 * the injected PagingConfig and the offset is page times size, so pape 2 with pageSize 20 requests
 * offset 40.
 */
package domain.torrent

import androidx.paging.PagingConfig
import app.result.Response
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params as BaseParams
import kotlinx.coroutines.flow.FlowCollector
import repository.LoginRepository

class GetDownloadsUseCase(
    private val api: LoginRepository,
    private val loadParams: PagingConfig
) : BaseInteractor<Any, BaseParams>() {

    data class Params(val type: String? = null, val pape: Int = 0) : BaseParams

    override suspend fun produceResults(collector: FlowCollector<Response<Any>>, baseParams: BaseParams) {

        val params = baseParams as Params
        val limit = loadParams.pageSize
        val offset = params.pape * limit
        val response = api.downloads(limit, params.pape, offset).execute()
        // An unsuccessful HTTP status throws, while a successful response with a null body emits
        // nothing.
        if (!response.isSuccessful)
            throw Throwable("can't get downloads list")
        response.body()?.run {
            collector.emit(Success(this))
        }

    }
}
