/*
 * Base for stream resolvers: invoke runs the subclass's resolveStream, which sends results into
 * the channel, and catches any Throwable so a failure is printed with the resolver's name instead
 * of propagating.
 */
package com.domain.usecases.stream

import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.channels.SendChannel
import app.network.HttpClient

abstract class BaseResolve {
    /**
     * Must be assigned, directly or through sourceConfig, before resolveStream reads it; otherwise
     * the read throws.
     */
    internal lateinit var httpHelper: HttpClient

    /** httpHelper, under the name the component assigns it by right after construction. */
    var sourceConfig: HttpClient
        get() = httpHelper
        set(value) { httpHelper = value }

    internal abstract val name: String
    internal abstract val site: String

    abstract suspend fun resolveStream(
        entity: StreamEntity,
        stream: SendChannel<StreamEntity>
    )

    suspend operator fun invoke(entity: StreamEntity, stream: SendChannel<StreamEntity>) {
        try {
            resolveStream(entity, stream)
        } catch (e: Throwable) {
            println("exception at $name")
            e.printStackTrace()
        }

    }
}
