/*
 * Turns one stream entity into resolved streams sent to a producer channel. CDN entries pass
 * straight through. Other entries are matched against the resolver's three base resolvers and
 * thirty host resolvers. Each match runs in its own IO coroutine launched in the producer's scope,
 * and those coroutines send their results to the same channel. The class is itself a suspend
 * function of the producer, so it can be passed directly as a channel-building block. invoke, run
 * and resolve all do the same work.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ResolveStreamContinuation(
    private val streamEntity: StreamEntity,
    private val resolver: StreamSourceResolver
) : suspend (ProducerScope<StreamEntity>) -> Unit {

    override suspend fun invoke(producer: ProducerScope<StreamEntity>) = resolve(producer)

    /** The name RunProvidersStreamHandler and RunProvidersStreamCollector run it by. */
    suspend fun run(producer: ProducerScope<StreamEntity>) = resolve(producer)

    suspend fun resolve(
        producer: ProducerScope<StreamEntity>
    ) {

        // CDN urls need no resolving, so originalUrl is copied into resolvedUrl and the entity is
        // sent as it is.
        if (streamEntity.isCDN) {
            streamEntity.resolvedUrl = streamEntity.originalUrl
            producer.send(streamEntity)
        } else {

//            base resolver
            resolver.streamResolver.run {

                // A base resolver is launched when its site is set and either the entity is
                // premium (premiumType above zero) or the url matches the site as a regex. A
                // premium entry therefore runs every base resolver that has a site, whatever its
                // url.
                listOf(firstBaseResolver, secondBaseResolver, thirdBaseResolver).forEach {
                    if (!it.site.isNullOrEmpty() && (streamEntity.premiumType > 0 || streamEntity.originalUrl.contains(
                            Regex(it.site)
                        ))
                    ) {
                        // Each launch is a child of the producer's scope, so resolvers run
                        // concurrently and resolve returns without waiting for them.
                        producer.launch(Dispatchers.IO) {
                            ResolverRunContinuation(it, streamEntity, producer).run()
                        }
                    }
                }

                // Host resolvers are tried only for a non-empty url. Several may match, and each
                // match gets its own coroutine.
                if (!streamEntity.originalUrl.isNullOrEmpty()) {
                    var found = false
                    listOf(
                        firstHostResolver,
                        secondHostResolver,
                        thirdHostResolver,
                        fourthHostResolver,
                        fifthHostResolver,
                        sixthHostResolver,
                        seventhHostResolver,
                        eighthHostResolver,
                        ninthHostResolver,
                        tenthHostResolver,
                        eleventhHostResolver,
                        twelfthHostResolver,
                        thirteenthHostResolver,
                        fourteenthHostResolver,
                        fifteenthHostResolver,
                        sixteenthHostResolver,
                        seventeenthHostResolver,
                        eighteenthHostResolver,
                        nineteenthHostResolver,
                        twentiethHostResolver,
                        twentyFirstHostResolver,
                        twentySecondHostResolver,
                        twentyThirdHostResolver,
                        twentyFourthHostResolver,
                        twentyFifthHostResolver,
                        twentySixthHostResolver,
                        twentySeventhHostResolver,
                        twentyEighthHostResolver,
                        twentyNinthHostResolver,
                        thirtiethHostResolver
                    ).forEach {
                        if (it.site!!.isNotEmpty() && streamEntity.originalUrl.contains(Regex(it.site))) {
                            producer.launch(Dispatchers.IO) {
                                ResolverRunAltContinuation(it, streamEntity, producer).run()
                            }
                            // found only decides whether the debug line below is logged. It does
                            // not stop the loop, so later matches still launch.
                            found = true
                        }
                    }

                    if (!found) {
                        Timber.d("Not found for resolve ${streamEntity.resolverName}  ${streamEntity.originalUrl}")
                    }

                }
            }

        }
    }

    /**
     * Wraps one base resolver call so it can run in a launched coroutine and log after that
     * resolver returns.
     */
    class ResolverRunContinuation(
        private val resolve: BaseResolve,
        private val streamEntity: StreamEntity,
        private val producer: ProducerScope<StreamEntity>
    ) {

        suspend fun run() {
            resolve(streamEntity, producer)
            Timber.d("end resolve ${resolve.name}")
        }
    }

    /**
     * Does the same for a host resolver, with the call written as an explicit invoke.
     */
    class ResolverRunAltContinuation(
        private val resolve: BaseResolve,
        private val streamEntity: StreamEntity,
        private val producer: ProducerScope<StreamEntity>
    ) {

        suspend fun run() {
            resolve.invoke(streamEntity, producer)
            Timber.d("end resolve ${resolve.name}")
        }
    }
}
