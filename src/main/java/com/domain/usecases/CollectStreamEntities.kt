package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CollectStreamEntities(
    private val streamSourceResolver: StreamSourceResolver
) {
    /**
     * The flow is cold: ResolveStreamContinuation runs again for streamEntity on every collection.
     */
    suspend operator fun invoke(streamEntity: StreamEntity): Flow<StreamEntity> {
        return flow(ResolveStreamContinuation(streamEntity, streamSourceResolver))
    }
}
