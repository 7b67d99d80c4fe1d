/*
 * Wraps an upstream flow of streams and forwards each item only the first time its resolved URL
 * appears, using the resolver's checkedUrls map as the set of URLs already seen.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only streams with a resolved URL that has not been seen before.
class StreamFilterFlow(
    val upstream: Flow<StreamEntity>,
    val loadStream: StreamSourceResolver
) : Flow<StreamEntity> {
    override suspend fun collect(collector: FlowCollector<StreamEntity>) {
        upstream.collect(FilteringCollector(collector, loadStream))
    }
    private class FilteringCollector(
        val collector: FlowCollector<StreamEntity>,
        val loadStream: StreamSourceResolver
    ) : FlowCollector<StreamEntity> {
        override suspend fun emit(value: StreamEntity) {
            val url = value.resolvedUrl
            // putIfAbsent returns null only on the first insert, so a later stream with the same
            // URL is dropped, and entries stay in the map after collection ends; null or empty
            // URLs are dropped without touching the map.
            val process = url?.isNotEmpty() == true && loadStream.checkedUrls.putIfAbsent(url, true) == null
            if (process) {
                collector.emit(value)
            }
        }
    }
}
