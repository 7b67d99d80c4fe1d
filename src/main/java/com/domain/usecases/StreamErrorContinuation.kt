package com.domain.usecases

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error action of the stream loading flow.
 */
class StreamErrorContinuation<T> : suspend (FlowCollector<T>, Throwable) -> Unit {
    /**
     * Only prints the stack trace; nothing is emitted to the collector and the cause is not
     * rethrown.
     */
    override suspend fun invoke(collector: FlowCollector<T>, cause: Throwable) {
        cause.printStackTrace()
    }

}
