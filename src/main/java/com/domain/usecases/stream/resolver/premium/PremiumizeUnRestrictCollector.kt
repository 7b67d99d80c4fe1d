/*
 * Turns one Premiumize-resolved magnet entry into direct stream links, delivered as a cold Flow.
 * The class is itself the suspend block handed to flow(), so each collection of asFlow() runs
 * collect() and repeats the request. That run reads the client id from the resolver's preferences
 * and asks for direct-download content for the magnet. It then emits one cloned entity per file
 * that has a stream link, a finished transcode and a size above 20 MiB.
 */
package com.domain.usecases.stream.resolver.premium

import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class PremiumizeUnRestrictCollector(
    private val streamEntity: StreamEntity,
    private val premiumize: Premiumize
) : suspend (FlowCollector<StreamEntity>) -> Unit {

    // The block of flow(PremiumizeUnRestrictCollector(...)); asFlow() is that flow.
    override suspend fun invoke(collector: FlowCollector<StreamEntity>) = collect(collector)

    fun asFlow(): Flow<StreamEntity> = flow(this)

    suspend fun collect(collector: FlowCollector<StreamEntity>) {
        // A null resolvedUrl completes the flow empty. A non-magnet link instead fails the
        // collection with the thrown Throwable.
        val link = streamEntity.resolvedUrl ?: return
        if (!link.startsWith("magnet:")) {
            throw Throwable("support torrent only!!!")
        }
        val apikey = premiumize.preferences.getString("premiumize.clientid", null)
        val premiumizeDirectDL =
            premiumize.apiService.directDl(apikey, link).execute().body() ?: return
        // A null body or a non-success status completes the flow without any emissions.
        if (!premiumizeDirectDL.getStatus().startsWith("success")) return


        // Each content entry is filtered on its own. A file of exactly 20971520 bytes fails the
        // strict greater-than check.
        premiumizeDirectDL.getContent().forEach { beanX ->
            if (beanX.stream_link != null && beanX.stream_link.length > 0) {
                // only finished transcodes larger than 20 MiB
                if (beanX.getTranscode_status()
                        .startsWith("finished") && beanX.getSize() > 20971520L
                ) {
                    // Only size, URL and premium type are overwritten, so the file name and other
                    // fields stay as cloned from the source entry.
                    StreamEntity(streamEntity.originalUrl).apply {
                        clone(streamEntity)
                        this.fileSize = beanX.getSize()
                        this.resolvedUrl = beanX.stream_link
                        this.premiumType = PremiumType.Premiumize.ordinal
                    }.run { collector.emit(this) }
                }
            }
        }

    }

}
