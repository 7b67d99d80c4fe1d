/*
 * Turns a Streamtape link into stream entities by fetching the host's /e/<id> embed page and
 * reading it in two ways. First, the link split across the robotlink script is joined into one
 * direct URL and sent as a free entity with 1080 quality. Then the raw page, plus any unpacked
 * script, is handed to LinkExtractor, so a single page can yield both kinds of result.
 * resolveStream reaches fetchStreams only when the referer group and the id group are both
 * non-empty.
 */
package com.domain.usecases.stream.resolver.free

import kotlinx.coroutines.channels.SendChannel
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.Utils.JsUnpacker
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.resolver.LinkExtractor

class StreamtapeResolver(val nativeLib: NativeLib) : BaseResolve() {

    val resolverName: String = "Streamtape"
    override val name: String
        get() = resolverName
    override val site: String
        get() = nativeLib.getProviderUrl(resolverName)

    override suspend fun resolveStream(
        entity: StreamEntity,
        channel: SendChannel<StreamEntity>
    ) {
        val url = entity.originalUrl
        val host = Regex(site).find(entity.originalUrl)
        host?.let {
            val referer = it.groupValues[1]
            val id = it.groupValues[2]
            if (referer.isNotEmpty() && id.isNotEmpty()) fetchStreams(referer, id, entity, channel)
        }
    }

    suspend fun fetchStreams(
        referer: String,
        id: String,
        entity: StreamEntity,
        channel: SendChannel<StreamEntity>
    ) {
        var origin = entity.originalUrl
        try {
            val url = java.net.URL(entity.originalUrl)
            origin = "${url.protocol}://${url.host}"
        } catch (_: Exception) {
        }
        val fileUrl = "$origin/e/$id"
        // These headers are not sent with the page request. Instead, they are attached to every
        // entity this method sends.
        val headers = HashMap<String, String>().apply {
            put("referer", entity.originalUrl)
            put(
                "user-agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
            )
        }
        val pageSource = httpHelper.get(fileUrl)
        val extractedUrls = mutableListOf<String>()
        pageSource?.let {
            extractedUrls.add(it)
        }
        if (pageSource.isNullOrEmpty()) return

        // The video link is split into two strings in the robotlink script
        val firstPart =
            RegexUtils.findGroup(1, pageSource, "robotlink'\\)\\.innerHTML = '(.+?)'\\+ \\('(.+?)'\\)")
        // This uses the same pattern as the first part. The second group has its first three
        // characters removed before the two parts are joined.
        var secondPart =
            RegexUtils.findGroup(2, pageSource, "robotlink'\\)\\.innerHTML = '(.+?)'\\+ \\('(.+?)'\\)")
        secondPart = secondPart.drop(3)
        if (firstPart.isNotEmpty() && secondPart.isNotEmpty()) {
            var finalUrl = firstPart + secondPart
            if (finalUrl.startsWith("/") && !finalUrl.startsWith("//")) {
                finalUrl = "/$finalUrl"
            }
            if (finalUrl.startsWith("//")) {
                finalUrl = "https:$finalUrl&stream=1"
            }
            val clonedEntity = StreamEntity(entity.originalUrl).apply {
                clone(entity)
                premiumType = PremiumType.Free.ordinal
                resolverName = this@StreamtapeResolver.resolverName
                resolvedUrl = finalUrl
                quality = Quality.convert("1080")
                // The file name uses the incoming entity's quality, not the 1080 value set just
                // above it.
                fileName = "${this@StreamtapeResolver.resolverName}[${entity.quality}]"
                this.headers = headers
            }

            channel.send(clonedEntity)
        }

        if (JsUnpacker.isPacked(pageSource)) {
            val unpackedCode = JsUnpacker.unpack(pageSource)
            unpackedCode?.let {
                extractedUrls.add(it)
            }
        }

        if (extractedUrls.isEmpty()) return
        // Calling toString on the list gives a single "[page, unpacked]" text, so the extractor
        // scans both sources in one pass.
        val urlsString = extractedUrls.toString()
        val streamEntities = LinkExtractor.extract(urlsString, resolverName, entity, headers, referer)
        streamEntities.forEach {
            channel.send(it)
        }
    }

}
