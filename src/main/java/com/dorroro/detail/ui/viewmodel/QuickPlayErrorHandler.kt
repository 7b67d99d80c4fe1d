/*
 * Error handler for the quick play stream that swallows every throwable and emits nothing.
 */
package com.dorroro.detail.ui.viewmodel

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.FlowCollector

class QuickPlayErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<StreamEntity?>, it: Throwable) {
        // Quick play errors are ignored.
    }
}
