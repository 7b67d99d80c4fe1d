/*
 * Writes a debug message when stream loading ends, ignoring the collector and the cause.
 */
package com.domain.usecases

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

class LoadStreamEndLogger {
    suspend fun <ResponseModel> invoke(flowCollector: FlowCollector<ResponseModel>, e: Throwable?) {
        AppLog.debug("LoadStream End")
    }
}
