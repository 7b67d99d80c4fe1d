/*
 * Starts every stream scraper for one entity at once, each writing into the same producer. The
 * scraper list is the fixed set from the resolver's stream provider plus at most one extra chosen
 * by the profile language, and each scraper runs in its own coroutine on the IO dispatcher.
 */
package com.domain.usecases

import utils.CursorUtils
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import com.domain.persistence.entities.EntityBase
import logging.AppLog
import java.util.Locale

class LoadStreamSources constructor(
    private val streamSourceResolver: StreamSourceResolver,
    private val entityBase: EntityBase
) : suspend (ProducerScope<StreamEntity>) -> Unit {
    override suspend fun invoke(producer: ProducerScope<StreamEntity>) {
        CursorUtils.getConfigUrl(streamSourceResolver.sharedPreferences, streamSourceResolver.gson)
        val streamProvider = streamSourceResolver.streamProvider

        val providers = arrayListOf<BaseScraper>()
        providers.addAll(
            arrayListOf(
                streamProvider.universalLSource,
                streamProvider.xSource,
                streamProvider.hSource,
                streamProvider.qSource,
                streamProvider.dSource,
                streamProvider.sSource,
                streamProvider.eSource,
                streamProvider.tSource,
                streamProvider.pSource,
                streamProvider.universalASource,
                streamProvider.rSource,
                streamProvider.gSource,
                streamProvider.cSource,
                streamProvider.a0Source,
                streamProvider.bSource,
                streamProvider.mSource,
                streamProvider.ySource,
                streamProvider.vSource,
                streamProvider.j0Source,
                streamProvider.i0Source,
                streamProvider.freeRSource,
                streamProvider.uSource,
                streamProvider.f0Source,
                streamProvider.kSource,
                streamProvider.universalUSource,
                streamProvider.cSourceTwo,
                streamProvider.fSource,
                streamProvider.iSource,
                streamProvider.lSource,
                streamProvider.nSource,
                streamProvider.freeKSource,
                streamProvider.jSource,
                streamProvider.wSource,
                streamProvider.freePSource,
                streamProvider.oSource,
                streamProvider.freeFSource,
                streamProvider.freeTSource,
            )
        )

        // The language is lowercased with Locale.ROOT, so "ES" and "es" both add esSource; a null
        // language or any other code adds nothing.
        when (streamSourceResolver.profile.lang?.lowercase(Locale.ROOT)) {
            "es", "sp" -> providers.addAll(arrayListOf(streamProvider.esSource))
            "ru", "be" -> providers.addAll(arrayListOf(streamProvider.ruSource))
        }

        // Each launch is a child of the producer scope, so invoke returns once all scrapers are
        // started while the scope stays active until every child ends; the scrapers run
        // concurrently, so their results arrive in no fixed order despite the list order.
        for (item in providers) {
            producer.launch(Dispatchers.IO) {
                AppLog.debug("begin loading ${item.name}")
                // The scraper receives the entity and the shared producer; the end message is
                // logged only if invoke returns normally.
                item.invoke(entityBase, producer)
                AppLog.debug("end loading ${item.name}")
            }
        }
    }
}
