/*
 * Resolves a stream entity by matching its original URL against the provider pattern, then loads a
 * source list once per resolver instance. The pattern from the provider lookup must capture three
 * groups, and an empty first or third group stops resolution. The source list is parsed from a
 * remote JSON document with Gson through SourceListType, and stays null when that document is
 * empty.
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.google.gson.Gson
import kotlinx.coroutines.channels.SendChannel
import java.net.URL

class RabbistreamResolver(
    private val nativeLib: NativeLib,
) : BaseResolve() {

    override val site: String
        get() = nativeLib.getProviderUrl(providerName)
    override val name: String
        get() = providerName
    private val providerName = "Rabbistream"
    private var sources: List<Source>? = null

    override suspend fun resolveStream(
        entity: StreamEntity,
        sendChannel: SendChannel<StreamEntity>
    ) {
        val extractedUrl = entity.originalUrl
        val match = Regex(site).find(extractedUrl)
        match?.let {
            val destination = it.groupValues[1]
            val script = it.groupValues[2]
            val sourceId = it.groupValues[3]
            if (destination.isEmpty() || sourceId.isEmpty()) return
            fetchSources(destination, script, sourceId, entity,sendChannel)
        }
    }

    /**
     * Set before the download, so a failed or empty fetch is not retried on later calls.
     */
    private var scriptLoaded = false

    private suspend fun fetchSources(
        destination: String,
        script: String,
        sourceId: String,
        entity: StreamEntity,
        sendChannel: SendChannel<StreamEntity>
    ) {
        if (!scriptLoaded) {
            scriptLoaded = true
            val bSrc = httpHelper.get(nativeLib.getProviderUrl("GITHUB") + "resolver/rabit.js")
            if (!bSrc.isNullOrEmpty()) {
                sources = Gson().fromJson<List<Source>>(bSrc, SourceListType().type)
            }
        }
        // An entity header under the lowercase key "referer" replaces the matched destination.
        var referer = destination
        if (!entity.headers.isNullOrEmpty()) {
            if (entity.headers!!["referer"] != null)
                referer = entity.headers!!["referer"]!!
        }
        val domain = kotlin.runCatching {
            URL(entity.originalUrl).run {
                "$protocol://$host"
            }
        }.getOrElse { "" }
        (sources ?: throw NullPointerException()).forEach {
            httpHelper.get(null)
            throw NullPointerException()
        }
    }

    class Source
}
