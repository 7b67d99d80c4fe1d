/*
 * Resolves a StreamHD link by matching the original URL against the provider pattern from
 * NativeLib and posting the extracted id as JSON to the stream API on the page's origin.
 * resolveStream calls fetchStreams only when both the referer group and the id group are
 * non-empty. fetchStreams builds one header set for the API call and a second set for playback,
 * then sends every entity LinkExtractor builds from the response into the channel.
 */
package com.domain.usecases.stream.resolver.free

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.SendChannel
import app.picker.UrlUtils
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.resolver.LinkExtractor

class StreamHDResolver(val nativeLib: NativeLib) : BaseResolve() {
    val resolverName: String = "StreamHD"

    override val name: String
        get() = resolverName

    override val site: String
        get() = nativeLib.getProviderUrl(resolverName)

    override suspend fun resolveStream(entity: StreamEntity, channel: SendChannel<StreamEntity>) {
        val url = entity.originalUrl
        // site is read from NativeLib on each access and used as a regular expression. Group 1 is
        // taken as the referer and group 2 as the id, so the pattern needs at least two groups.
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

    suspend fun fetchStreams(referer: String, id: String, entity: StreamEntity, channel: SendChannel<StreamEntity>) {
        val apiUrl = UrlUtils.extractOrigin(entity.originalUrl) + "/api/video/stream/get"

        val postHeaders = hashMapOf("X-Requested-With" to "XMLHttpRequest")
        postHeaders["origin"] = UrlUtils.extractOrigin(entity.originalUrl)
        postHeaders["content-type"] = "application/json"
        postHeaders["referer"] = entity.originalUrl
        postHeaders["user-agent"] =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"

        val playbackHeaders = hashMapOf("accept" to "*/*")
        playbackHeaders["origin"] = UrlUtils.extractOrigin(entity.originalUrl)
        playbackHeaders["referer"] = entity.originalUrl

        playbackHeaders["user-agent"] =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"

        // The request body is {"id":"<id>"}, with the id inserted exactly as matched.
        val data = String.format("{\"id\":\"%s\"}", id)
        val response = httpHelper.post(apiUrl, data, postHeaders, true)
        // CancellationException is rethrown so that coroutine cancellation still reaches the
        // caller. Any other failure during extraction or sending is printed, and the entities not
        // yet sent are dropped.
        try {
            if (response == null || response.isEmpty()) return
            val extractedEntities = LinkExtractor.extract(response, resolverName, entity, playbackHeaders, referer)
            for (streamEntity in extractedEntities) {
                channel.send(streamEntity)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
