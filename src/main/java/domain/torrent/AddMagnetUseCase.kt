/*
 * Adds a magnet to a premium service through LoginRepository and emits a Success holding a
 * StreamEntity built from the magnet id. Only the Real_Debrid branch calls the repository: it
 * checks status, adds the magnet, then selects all files, each as a blocking execute() call.
 */
package domain.torrent

import app.result.Response
import app.result.Success
import com.domain.persistence.entities.StreamEntity
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params as BaseParams
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.PremiumType
import kotlinx.coroutines.flow.FlowCollector
import repository.LoginRepository

class AddMagnetUseCase(
    private val api: LoginRepository,
) : BaseInteractor<Any, BaseParams>() {

    override suspend fun produceResults(collector: FlowCollector<Response<Any>>, baseParams: BaseParams) {
        val params = baseParams as Params
        when (params.serviceType) {
            PremiumType.Real_Debrid -> {
                api.magnetStatus(params.magnetId).execute().isSuccessful
                api.addMagnet(params.magnetId, "rd").execute().run {
                    if (isSuccessful) {
                        // File selection runs only when the add response has a body with an id,
                        // and its outcome is not checked, so Success is emitted either way.
                        body()?.id?.let { api.selectFiles(it, "all").execute() }
                        collector.emit(Success(StreamEntity(params.magnetId)))
                        // Returning here skips the throw below, so the throw is reached only when
                        // the add call failed.
                        return
                    }
                }
                throw Throwable("can't add this magnet")
            }
            PremiumType.Premiumize ->
                TODO()

            PremiumType.All_Debrid -> TODO()

            else -> {}
        }
    }


    data class Params(val magnetId: String, val base: EntityBase?, val serviceType: PremiumType) :
        BaseParams

}
