/*
 * Resolves a TapPlay link by loading the host's embed-<id>.html page, unpacking it if it holds
 * packed script, and passing the page and the unpacked code together to LinkExtractor. Before each
 * returned entity is sent to the channel, it is renamed after the host of the original URL.
 */
package com.domain.usecases.stream.resolver.free

import kotlinx.coroutines.channels.SendChannel
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.Utils.JsUnpacker
import com.domain.usecases.stream.resolver.LinkExtractor
import java.net.URL

class TapPlayResolver(val nativeLib: NativeLib) : BaseResolve() {
    val resolverName: String = "TapPlay"
    override val name: String
        get() = resolverName
    override val site: String
        get() = nativeLib.getProviderUrl(resolverName)

    override suspend fun resolveStream(
        entity: StreamEntity,
        channel: SendChannel<StreamEntity>
    ) {
        val url = entity.originalUrl
        val urlPattern = Regex(site)
        val match = urlPattern.find(entity.originalUrl)
        if (match != null) {
            val referer = match.groupValues[1]
            val id = match.groupValues[2]
            if (!referer.isEmpty() && !id.isEmpty()) {
                fetchStreams(referer, id, entity, channel)
            }
        }
    }

    suspend fun fetchStreams(
        referer: String,
        id: String,
        entity: StreamEntity,
        channel: SendChannel<StreamEntity>
    ) {
        // origin falls back to the whole original URL when the URL cannot be parsed; otherwise
        // only the scheme and host are kept.
        var origin = entity.originalUrl
        try {
            val url = URL(entity.originalUrl)
            origin = "${url.protocol}://${url.host}"
        } catch (_: Exception) {
        }
        val fileUrl = "$origin/embed-$id.html"
        val headers = HashMap<String, String>()
        val pageSource = httpHelper.get(fileUrl, headers)

        // LinkExtractor receives these entries as the headers for the extracted streams.
        headers["Accept"] = "*/*"
        headers["Referer"] = "$origin/"
        headers["Origin"] = origin

        val urlsList = mutableListOf<String>()

        pageSource?.let { urlsList.add(it) }

        if (pageSource.isNullOrEmpty()) return

        if (JsUnpacker.isPacked(pageSource)) {
            val unpackedCode = JsUnpacker.unpack(pageSource)
            unpackedCode?.let { urlsList.add(it) }
        }

        val codeString = urlsList.toString()
        // The referer group, capitalised, is passed in as the resolver name, but each entity's
        // resolverName is replaced in the loop below.
        val extractedEntities = LinkExtractor.extract(codeString, referer.replaceFirstChar { it.uppercase() }, entity, headers, referer)
        extractedEntities.forEach {
            val host = try {
                URL(origin).host
            } catch (_: Exception) {
                ""
            }
            // Resolver name comes from the host without the "www" prefix and dots
            val site = host.replace("ww\\w+\\.".toRegex(), "").replace(".", "")
            it.resolverName = site.replaceFirstChar { it.uppercase() }
            channel.send(it)
        }
    }
}
