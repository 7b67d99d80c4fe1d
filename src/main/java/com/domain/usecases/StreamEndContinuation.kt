package com.domain.usecases

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

/**
 * Completion action of the stream loading flow.
 */
class StreamEndContinuation<T> : suspend (FlowCollector<T>, Throwable?) -> Unit {
    /**
     * Runs on completion whatever the cause, even a non-null one; it only logs and never emits.
     */
    override suspend fun invoke(collector: FlowCollector<T>, it: Throwable?) {
        AppLog.log("LoadStream End")
    }
}
