/*
 * Flow collector that overwrites the shared reference with each emitted stream entity, so the last
 * one remains.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class PremiumizeCollector(val entity: Ref.ObjectRef<StreamEntity>) : FlowCollector<StreamEntity> {
    override suspend fun emit(value: StreamEntity) {
        entity.element = value
    }
}
