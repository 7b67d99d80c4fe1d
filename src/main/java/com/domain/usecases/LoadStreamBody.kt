package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class LoadStreamBody(
    private val loadStream: LoadStream
) {
    /**
     * The flow is cold: streamBody runs only when the flow is collected.
     */
    suspend operator fun invoke(
        entity: StreamEntity
    ) = flow { emitAll(loadStream.streamBody(entity)) }
}
