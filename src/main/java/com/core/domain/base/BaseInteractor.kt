package com.core.domain.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import java.io.IOException

abstract class BaseInteractor<T, P : Params> {

    @Throws(IOException::class)
    abstract suspend fun produceResults(
        feedbackFlow: FlowCollector<Resource<T>>,
        params: P
    )

    /**
     * Collectors always see Loading first and Loaded last, with whatever produceResults emits in
     * between.
     */
    fun execute(params: P): Flow<Resource<T>> = flow {
        emit(LoadState.Loading)
        // A throwable from produceResults becomes a Failure item rather than ending the flow, so
        // Loaded still follows.
        runCatching {
            produceResults(this, params)
        }.onFailure { throwable ->
            emit(Failure(throwable))
        }
        emit(LoadState.Loaded)
    }.flowOn(Dispatchers.IO)
}
