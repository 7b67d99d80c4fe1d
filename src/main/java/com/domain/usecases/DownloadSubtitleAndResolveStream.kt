/*
 * Downloads a WebVTT subtitle for a file id, resolves premium streams again, and emits the stream
 * and subtitle together as one success result. The subtitle request runs synchronously first. A
 * failed response throws, and an empty body ends the run without emitting anything. Two Ref
 * holders hold the current stream entity and the subtitle response. The resolver flows write new
 * entities into the first holder through BelreNixCollector or PremiumizeCollector. The emitted
 * pair therefore holds the resolver's last emission, or the original entity if nothing was
 * emitted.
 */
package com.domain.usecases

import app.model.Profile
import app.result.Resource
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params as InteractorParams
import com.domain.network.api.openSubtitle.models.DownloadRequest
import com.domain.network.api.openSubtitle.models.DownloadResponse
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.resolver.premium.AllDebrid
import com.domain.usecases.stream.resolver.premium.Premiumize
import com.domain.usecases.stream.resolver.premium.PremiumizeUnRestrictCollector
import com.domain.usecases.stream.resolver.premium.BelreNix
import com.domain.usecases.stream.resolver.premium.BelreNixUnRestrictCoroutine
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.jvm.internal.Ref
import subtitles.SubtitleService

class DownloadSubtitleAndResolveStream @Inject constructor(
    private val subtitleService: SubtitleService,
    private val belreNixResolver: BelreNix,
    private val premiumizeResolver: Premiumize,
    allDebrid: AllDebrid,
    profile: Profile,
) : BaseInteractor<Pair<StreamEntity, DownloadResponse?>, DownloadSubtitleAndResolveStream.Params>() {
    override suspend fun run(feedbackFlow: FlowCollector<Resource<Pair<StreamEntity, DownloadResponse?>>>,
        params: Params,
    ) {

        val subTitleResponse = Ref.ObjectRef<DownloadResponse?>()
        // Starts as the passed entity, so non-premium streams are emitted unchanged.
        val entity = Ref.ObjectRef<StreamEntity>().also {
            it.element = params.entity
        }

        val apiResponse = subtitleService.download(
            DownloadRequest(
                file_id = params.fileID,
                subFormat = "webvtt"
            )
        ).execute()
        if (!apiResponse.isSuccessful) {
            // The error body text becomes the exception message, or null if there is none.
            throw Throwable(apiResponse.errorBody()?.string())
        }
        subTitleResponse.element = apiResponse.body() ?: return

        // Premium streams are resolved again before they are returned.
        val streamEntity = params.entity
        // premiumType is compared with enum ordinals; Real_Debrid streams use the BelreNix
        // resolver.
        if (streamEntity.premiumType == PremiumType.Real_Debrid.ordinal) {
            flow(BelreNixUnRestrictCoroutine(streamEntity, belreNixResolver))
                .flowOn(Dispatchers.IO)
                .collect(BelreNixCollector(entity))
        } else if (streamEntity.premiumType == PremiumType.Premiumize.ordinal) {
            flow(PremiumizeUnRestrictCollector(streamEntity, premiumizeResolver))
                .flowOn(Dispatchers.IO)
                .collect(PremiumizeCollector(entity))
        }

        feedbackFlow.emit(
            Resource.Success(
                entity.element to subTitleResponse.element
            )
        )
    }

    data class Params(
        val fileID: Int,
        val entity: StreamEntity,
    ) : InteractorParams
}
