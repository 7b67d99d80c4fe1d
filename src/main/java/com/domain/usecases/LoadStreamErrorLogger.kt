/*
 * Prints the stack trace of a stream error and ignores the collector.
 */
package com.domain.usecases

import kotlinx.coroutines.flow.FlowCollector

class LoadStreamErrorLogger {
    suspend fun <ResponseModel> invoke(flowCollector: FlowCollector<ResponseModel>, e: Throwable) {
        e.printStackTrace()
    }
}
