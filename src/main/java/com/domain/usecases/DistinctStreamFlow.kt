/*
 * Passes each upstream stream entity on only when its resolved URL is non-empty and not yet seen,
 * keeping the seen URLs in the resolver's checkedUrls map, which every flow on the same resolver
 * shares.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctStreamFlow(
    val upstream: Flow<StreamEntity>,
    val loadStream: StreamSourceResolver
) : Flow<StreamEntity> {
    override suspend fun collect(collector: FlowCollector<StreamEntity>) {
        upstream.collect(DistinctStreamCollector(collector, loadStream))
    }

    class DistinctStreamCollector<T>(
        private val downstream: FlowCollector<T>,
        private val loadStream: StreamSourceResolver
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val streamEntity = value as StreamEntity
            val checkUrl = streamEntity.resolvedUrl
            if (checkUrl.isNullOrEmpty()) return
            // Only the first entity with a given URL gets null back here; later ones find true and
            // are dropped.
            if (loadStream.checkedUrls.putIfAbsent(checkUrl, true) == null) {
                downstream.emit(value)
            }
        }
    }
}
