/*
 * Resolves a stream whose original URL matches the provider pattern. resolveStream takes two
 * capture groups from that URL. fetchStreams then posts the first group to the host's source API,
 * named by the second group, and unescapes the reply. It sends each link that LinkExtractor finds
 * there into the collector, in the order they are yielded. Nothing is sent when the URL does not
 * match or the reply is empty.
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.resolver.LinkExtractor
import kotlinx.coroutines.channels.SendChannel
import app.picker.UrlUtils

class FembedResolver(
    private val nativeLib: NativeLib
) : BaseResolve() {
    private val providerName = "Fembed"

    override val name: String get() = providerName
    override val site: String get() = nativeLib.getProviderUrl(providerName)

    override suspend fun resolveStream(
        stream: StreamEntity,
        collector: SendChannel<StreamEntity>
    ) {
        // The provider URL from the native library is itself the match pattern.
        val pattern = Regex(site)
        // find looks for the first match anywhere in the URL rather than requiring a full match,
        // and returns null when nothing matches.
        val match = pattern.find(stream.originalUrl)

        // The pattern from site needs at least two capture groups, or get throws. Group 1 becomes
        // the d= payload field and the link tag, and group 2 becomes the API path segment.
        val embedId = match?.groupValues?.get(1)

        val mediaId = match?.groupValues?.get(2)

        if (embedId.isNullOrEmpty() || mediaId.isNullOrEmpty()) return
        fetchStreams(embedId, mediaId, stream, collector)
    }

    suspend fun fetchStreams(
        embedId: String,
        mediaId: String,
        stream: StreamEntity,
        collector: SendChannel<StreamEntity>
    ) {
        val apiUrl = "${UrlUtils.extractOrigin(stream.originalUrl)}/api/source/$mediaId"
        // These headers go only with the API POST. streamHeaders are handed to the extractor for
        // the links it produces.
        val refererHeaders = hashMapOf(
            "X-Requested-With" to "XMLHttpRequest",
            "origin" to UrlUtils.extractOrigin(stream.originalUrl),
            "referer" to stream.originalUrl,
            "user-agent" to "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
        )
        val streamHeaders = hashMapOf(
            "accept" to "*/*",
            "origin" to UrlUtils.extractOrigin(stream.originalUrl),
            "referer" to stream.originalUrl,
            "user-agent" to "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
        )
        val payload = "r=&d=$embedId"
        val response = httpHelper.post(apiUrl, payload, refererHeaders)
        // The reply escapes slashes as \/, and undoing that yields usable URLs before extraction.
        val cleanResp = response?.replace("\\/", "/")

        if (cleanResp.isNullOrEmpty()) return
        try {
            for (link in LinkExtractor.extractStreams(
                response = cleanResp,
                name = providerName,
                stream = stream,
                headers = streamHeaders,
                tag = embedId
            )) {
                collector.send(link)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
