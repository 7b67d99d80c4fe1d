/*
 * Wraps ResolveStreamContinuation, imported under an alias, in a cold channelFlow. Each collection
 * starts a fresh run for the given StreamEntity.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.channelFlow
import com.domain.usecases.ResolveStreamContinuation as RunProvidersStreamFlow

class RunProvidersStreamCollector(private val streamResolver: StreamSourceResolver) {

    suspend fun invoke(entity : StreamEntity) = channelFlow {
        val emitter = RunProvidersStreamFlow(entity, streamResolver)
        emitter.run(this)
    }

}
