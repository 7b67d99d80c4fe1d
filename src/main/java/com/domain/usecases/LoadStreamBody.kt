/*
 * Function object that returns a cold flow. The flow calls StreamSourceResolver.streamBody for the
 * entity only when it is collected, then re-emits everything from it.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.Flow
import com.domain.usecases.StreamSourceResolver as LoadStream
import kotlinx.coroutines.flow.flow

class LoadStreamBody(
    private val loadStream: LoadStream
) : suspend (StreamEntity) -> Flow<StreamEntity> {
    override suspend fun invoke(
        entity: StreamEntity
    ): Flow<StreamEntity> = flow { emitAll(loadStream.streamBody(entity)) }
}
