/*
 * Wraps an upstream stream flow so that only the first stream for each original url reaches the
 * collector. The seen-url map lives on the StreamSourceResolver rather than on the flow. Every
 * flow sharing that resolver therefore drops urls already seen by any of them.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UniqueStreamFlow constructor(
    private val upstream: Flow<StreamEntity>,
    private val loadStream: StreamSourceResolver
) : Flow<StreamEntity> {

    class UniqueStreamCollector constructor(
        private val downstream: FlowCollector<StreamEntity>,
        private val loadStream: StreamSourceResolver
    ) : FlowCollector<StreamEntity> {


        // passes on only the first stream seen for each original url
        override suspend fun emit(value: StreamEntity) {
            // putIfAbsent returns null only when the key was absent and has just been stored. A
            // second stream with the same url gets true back and is dropped.
            if (loadStream.checkedUrls.putIfAbsent(value.originalUrl, true) == null)
                downstream.emit(value)
        }
    }


    override suspend fun collect(collector: FlowCollector<StreamEntity>) {
        upstream.collect(UniqueStreamCollector(downstream = collector, loadStream))
    }
}
