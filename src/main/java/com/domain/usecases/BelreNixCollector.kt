/*
 * Flow collector that writes each emitted stream entity into the shared reference, so only the
 * latest one is kept.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class BelreNixCollector(val entity: Ref.ObjectRef<StreamEntity>) : FlowCollector<StreamEntity> {
    override suspend fun emit(value: StreamEntity) {
        entity.element = value
    }
}
