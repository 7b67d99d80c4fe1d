/*
 * Turns one stream entity into a cold flow of stream entities by running a
 * ResolveStreamContinuation, built from that entity and the resolver, as the channelFlow producer
 * block.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class CollectStreamEntities(
    private val streamSourceResolver: StreamSourceResolver
) : suspend (StreamEntity) -> Flow<StreamEntity> {
    override suspend fun invoke(streamEntity: StreamEntity): Flow<StreamEntity> {
        return channelFlow(ResolveStreamContinuation(streamEntity, streamSourceResolver))
    }
}
