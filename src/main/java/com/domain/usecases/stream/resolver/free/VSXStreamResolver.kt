/*
 * Turns a provider page URL into playable streams. resolveStream matches the original URL against
 * the provider pattern from nativeLib and passes the two captured groups to fetchStreams.
 * fetchStreams fetches the page with AJAX-style headers and scrapes an HLS link, an MP4 link and a
 * video height from the response. Each link it finds is sent as its own StreamEntity copied from
 * the input, so one call can emit zero, one or two results.
 */
package com.domain.usecases.stream.resolver.free

import kotlinx.coroutines.channels.SendChannel
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.Utils.RegexUtils

class VSXStreamResolver(
    private val nativeLib: NativeLib,
) : BaseResolve() {
    override val name: String get() = "VSXStream"

    override val site: String get() = nativeLib.getProviderUrl("VSXStream")

    override suspend fun resolveStream(
        data: StreamEntity,
        result: SendChannel<StreamEntity>,
    ) {
        val url = data.originalUrl
        // The site value is compiled as a regular expression and must define at least two groups,
        // or the groupValues indexing below throws.
        val match = Regex(site).find(url)
        match?.let {
            val videoId = it.groupValues[1]
            val domain = it.groupValues[2]

            // If either group is empty, the call ends without sending anything.
            if (videoId.isEmpty() || domain.isEmpty()) return

            fetchStreams(videoId, domain, data, result)
        }
    }

    suspend fun fetchStreams(
        videoId: String,
        domain: String,
        data: StreamEntity,
        result: SendChannel<StreamEntity>,
    ) {
        val url = data.originalUrl
        val headers = hashMapOf(
            "X-Requested-With" to "XMLHttpRequest",
            "referer" to url,
        )

        // A null response throws a NullPointerException here, which ends the call before any
        // stream is sent.
        val response = httpHelper.get(url, headers)!!
        val sanitized = response.replace("\\/", "/")
        val hlsUrl = RegexUtils.findGroup(1, sanitized, """['"]hls['"]\s*:\s*['"]([^'"]+)['"]""")
        val videoHeight = RegexUtils.findGroup(1, sanitized, """['"]video_height['"]\s*:\s*(\d+)""")

        if (videoHeight.isNotEmpty()) {
            // This also changes the caller's entity, and clone(data) below copies that updated
            // value.
            data.quality = Quality.convert(videoHeight)
        }

        if (hlsUrl.isNotEmpty()) {
            StreamEntity(data.originalUrl).apply {
                clone(data)
                premiumType = PremiumType.Free.ordinal
                resolverName = "VSXStream"
                resolvedUrl = hlsUrl
                quality = Quality.convert(videoHeight)
                fileName = "[VSXStream]"
                // The map built above always holds two entries, so every emitted entity carries
                // these request headers.
                if (headers.isNotEmpty()) this.headers = headers
            }.run {
                result.send(this)
            }
        }

        // The MP4 link is checked separately from the HLS link, so a page with both yields two
        // entities, with HLS sent first.
        val mp4Url = RegexUtils.findGroup(1, sanitized, """['"]mp4['"]\s*:\s*['"]([^'"]+)['"]""")
        if (mp4Url.isEmpty()) return

        StreamEntity(data.originalUrl).apply {
            clone(data)
            premiumType = PremiumType.Free.ordinal
            resolverName = "VSXStream"
            resolvedUrl = mp4Url
            quality = Quality.convert(videoHeight)
            fileName = "[VSXStream]"
            if (headers.isNotEmpty()) this.headers = headers
        }.run {
            result.send(this)
        }
    }
}
