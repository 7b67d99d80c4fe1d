/*
 * Wraps a subclass's suspending work in a Flow of Resource values: execute emits Loading, lets
 * produceResults (which by default calls run) emit results into the same collector, turns any
 * thrown error into a Failure, then emits Loaded, all on the IO dispatcher.
 */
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
    open suspend fun produceResults(
        feedbackFlow: FlowCollector<Resource<T>>,
        params: P
    ) = run(feedbackFlow, params)

    /** The older name of produceResults; subclasses override one of the two. */
    open suspend fun run(feedbackFlow: FlowCollector<Resource<T>>, params: P) {}

    operator fun invoke(params: P): Flow<Resource<T>> = execute(params)

    fun execute(option: P): Flow<Resource<T>> = flow {
        emit(LoadState.Loading)
        runCatching {
            produceResults(this, option)
        }.onFailure { throwable ->
            emit(Failure(throwable))
        }
        // Loaded follows a Failure too, because runCatching catches the throwable instead of
        // rethrowing it.
        emit(LoadState.Loaded)
    }.flowOn(Dispatchers.IO)
}
