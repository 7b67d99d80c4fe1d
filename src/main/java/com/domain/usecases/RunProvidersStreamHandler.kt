/*
 * Gives the same behaviour as RunProvidersStreamCollector. Each collection of the returned
 * channelFlow runs a new ResolveStreamContinuation that sends into that flow's channel.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.channelFlow
import com.domain.usecases.ResolveStreamContinuation as ResolveStreamFlow

class RunProvidersStreamHandler(private val streamResolver: StreamSourceResolver) {

    suspend fun invoke(streamEntity : StreamEntity) = channelFlow {
        val emitter = ResolveStreamFlow(streamEntity, streamResolver)
        emitter.run(this)
    }

}
