/*
 * Resolves a page URL into playable stream entries and sends them to a channel. resolveStreams
 * fetches the page, keeps it plus any ScriptDecoder-decoded copy, then for each server entry
 * carrying a data-hash requests an embed from a fixed host and follows it to its final URL.
 * Depending on that URL it pulls a file link, unpacks a packed script or extracts nothing, then
 * searches the result for Source and hls_url links. Each link found becomes a StreamEntity built
 * from the incoming one and is sent at once. After every server has been tried, LinkExtractor
 * scans the kept pages and its results are sent last.
 */
package com.domain.usecases.stream.resolver.free

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.SendChannel
import com.domain.usecases.stream.Utils.ScriptDecoder as AppDispatchers
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.Utils.ScriptDecoder
import com.domain.usecases.stream.resolver.LinkExtractor
import org.jsoup.Jsoup
import java.net.URL

/**
 * GCloud Resolver
 * Follows the embeds listed in a page's server list and sends the streams found in them.
 */
class GCloudResolver(
    val nativeLib: NativeLib
) : BaseResolve() {

    override val name: String
        get() = "GCloud"
    /**
     * Recomputed through nativeLib.getProviderUrl on every access, keyed by name.
     */
    override val site: String
        get() = nativeLib.getProviderUrl(name)

    /**
     * Always resolves from originalUrl, whatever resolvedUrl the entity already has.
     */
    override suspend fun resolveStream(stream: StreamEntity, channel: SendChannel<StreamEntity>) {
        resolveStreams(stream.originalUrl, stream, channel)
    }

    /**
     * Loads the page, follows the embed of every listed server and sends each stream found,
     * then the links found in the page itself.
     */
    suspend fun resolveStreams(url: String?, stream: StreamEntity, channel: SendChannel<StreamEntity>) {
        if (url == null) return

        // Headers sent with the server requests and attached to the resolved streams
        val headers = HashMap<String, String>()
        // A malformed URL yields an empty host instead of failing the whole resolve.
        val originUrl = try {
            URL(url).host
        } catch (e: Exception) { "" }

        // The same map is the header set for the server requests and is attached to every stream
        // built below.
        headers["referer"] = url
        headers["user-agent"] = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"

        val mResponse = httpHelper.fetch(url, referer = url)
        val pages = ArrayList<String>()
        // A null or empty page ends the call before any server or fallback lookup, so nothing at
        // all is sent.
        if (mResponse.isNullOrEmpty()) return
        pages.add(mResponse)
        // The decoded copy is kept only for the fallback scan, because servers are read from the
        // raw page alone.
        if (ScriptDecoder.isEncoded(mResponse)) {
            val decodedPage = ScriptDecoder.decode(mResponse)
            if (decodedPage != null) {
                pages.add(decodedPage)
            }
        }

        val servers = Jsoup.parse(mResponse).select("div.serversList").select("div.server")
        for(server in servers){

            try {

                val hash = server.attr("data-hash")
                // Servers without a data-hash attribute are skipped.
                if(hash.isEmpty()) continue
                val mainServerUrl =  "https://rcp.vidsrc.me"
                val vHtml = httpHelper.fetchWithHeaders("$mainServerUrl/rcp/$hash", headers)
                // The pattern accepts the attribute name followed by word characters or spaces, so
                // data-h="abc" and data-hash = 'abc' both give abc.
                val dataH = RegexUtils.findGroup(1, vHtml!!, "data-h(?:\\w+|\\s*|)=['\"]([^'\"]+)['\"]")
                val dataI = RegexUtils.findGroup(1, vHtml, "data-i(?:\\w+|\\s*|)=['\"]([^'\"]+)['\"]")

                var urlIframe = AppDispatchers.decodeLink(dataH, dataI)
                if (urlIframe.startsWith("//")) {
                    urlIframe = "https:$urlIframe"
                }
                val vidsrcResponse = httpHelper.fetchResponse(urlIframe, hashMapOf<String, String>("Referer" to "$mainServerUrl/rcp/$hash"))
                // Taken from the response's request, so the host tests below see the URL after any
                // redirects, not the decoded one.
                urlIframe = vidsrcResponse.request?.url.toString()
                var vHtml2 = vidsrcResponse.body?.string()
                if (urlIframe.contains("vidsrc.")) {
                    val fileMatch = RegexUtils.findGroup(1, vHtml2!!, "file(?:\\w+|\\s*|):\\s*['\"]([^'\"]+)['\"]")
                    // Strips every //...= run up to its first equals sign, then #2 and any
                    // remaining equals signs, so ab//xy=cd#2 becomes abcd before Base64 decoding.
                    val cleaned = Regex("\\/\\/\\S+?=").replace(fileMatch, "")
                        .replace("#2", "").replace("=", "")
                    val decoded = String(
                        try {
                            android.util.Base64.decode(cleaned, android.util.Base64.NO_WRAP)
                        } catch (_: Exception) {
                            // The platform decoder is tried first, and the JVM decoder is used
                            // only if it throws.
                            java.util.Base64.getDecoder().decode(cleaned)
                        }
                    )
                    if (decoded.isNotEmpty()) {
                        val baseStream = StreamEntity(stream.originalUrl).apply {
                            clone(stream)
                            // Streams from this branch and the hls_url lookup are labelled 1080,
                            // while fileName still carries the incoming quality.
                            premiumType = PremiumType.Free.ordinal
                            resolverName = this@GCloudResolver.name
                            resolvedUrl = decoded
                            quality = Quality.convert("1080")
                            fileName = "${this@GCloudResolver.name}[${stream.quality}]"
                            this.headers = headers
                        }
                        channel.send(baseStream)
                    }
                } else if (urlIframe.contains("2embed.")) {
                    // Nothing is extracted from these embeds
                } else if (urlIframe.contains("multiembed.") ||
                    urlIframe.contains("streambucket.")) {
                    val regexEval = "escape\\(r\\)\\)\\}\\((.*?)\\)"
                    val result = RegexUtils.findGroup(1, vHtml2!!, regexEval)
                    if (!result.isNullOrEmpty()) {
                        // Arguments of the packed call: numbers and quoted strings
                        val subList = mutableListOf<Any>()
                        // Splits on every comma. Integers (negative too) are kept as Int, and
                        // fully double-quoted items lose their quotes. Anything else is dropped,
                        // which shifts the later indices, so "a",1,"b",2,3,"c" gives [a, 1, b, 2,
                        // 3, c].
                        result.split(',').forEach { item ->
                            val trimmed = item.trim()
                            val isNumber = trimmed.toIntOrNull() != null ||
                                (trimmed[0] == '-' && trimmed.substring(1).toIntOrNull() != null)
                            if (isNumber) {
                                subList.add(trimmed.toInt())
                            } else if (trimmed[0] == '"' && trimmed[trimmed.length - 1] == '"') {
                                val unquoted = trimmed.substring(1 , trimmed.length - 1)
                                subList.add(unquoted)
                            }
                        }

                        // The unpacked script replaces the embed page for the later lookups
                        vHtml2 = AppDispatchers.decodeSource(
                            subList[3].toString().toInt(),
                            subList[4].toString().toInt(),
                            subList[0].toString(),
                            subList[1].toString(),
                            subList[2].toString(),
                            subList[5].toString()
                        )

                        val fileRegex = "file(?:\\w+|\\s*|):\\s*['\"]([^'\"]+)['\"]"
                        val dllResult = RegexUtils.findGroup(1, vHtml2!!, fileRegex)
                        if (!dllResult.isNullOrEmpty()) {
                            val baseStream = StreamEntity(stream.originalUrl).apply {
                                clone(stream)
                                premiumType = PremiumType.Free.ordinal
                                resolverName = this@GCloudResolver.name
                                resolvedUrl = dllResult
                                quality = Quality.convert("1080")
                                fileName = "${this@GCloudResolver.name}[${stream.quality}]"
                                this.headers = headers
                            }
                            channel.send(baseStream)
                        }
                    }
                }
                // Runs for every branch, including the one that extracts nothing. After unpacking
                // it searches the unpacked script, not the embed page.
                val sourceRegex = "Source\\s*\\(\\s*['\"]([^'\"]+)['\"]"
                val sourceFile = RegexUtils.findGroup(1, vHtml2!!, sourceRegex)
                if (!sourceFile.isNullOrEmpty()) {
                    val baseStream = StreamEntity(stream.originalUrl).apply {
                        clone(stream)
                        premiumType = PremiumType.Free.ordinal
                        resolverName = this@GCloudResolver.name
                        resolvedUrl = sourceFile
                        // Unlike the other streams, this one keeps the incoming quality.
                        quality = (stream.quality)
                        fileName = "${this@GCloudResolver.name}[${stream.quality}]"
                        this.headers = headers
                    }
                    channel.send(baseStream)
                }

                // Matches assignments like hls_url = "..." with either quote style.
                val hlsUrlRegex = "hls_url\\s*=\\s*['\"]([^'\"]+)['\"]"
                val hlsUrl = RegexUtils.findGroup(1, vHtml2!!, hlsUrlRegex)
                if (!hlsUrl.isNullOrEmpty()) {
                    val baseStream = StreamEntity(stream.originalUrl).apply {
                        clone(stream)
                        premiumType = PremiumType.Free.ordinal
                        resolverName = this@GCloudResolver.name
                        resolvedUrl = hlsUrl
                        quality = Quality.convert("1080")
                        fileName = "${this@GCloudResolver.name}[${stream.quality}]"
                        this.headers = headers
                    }
                    channel.send(baseStream)
                }

            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still stops when cancelled, since the
                // catch takes every Throwable.
                if (e is CancellationException) throw e
                // Any other failure for one server, including a null page hitting a !! lookup, drops
                // only that server and the loop moves on to the next one.
                continue
            }
        }

        // pages.toString() uses the list's text form, so the raw and decoded pages are scanned as
        // one string like [raw, decoded].
        val fallbacks = LinkExtractor.extract(
            html = pages.toString(),
            sourceName = name,
            baseStream = stream,
            defaultHeaders = headers,
            originUrl = originUrl
        )

        // Fallback links are sent only after every server, each send suspending while the channel
        // is full.
        fallbacks.forEach { channel.send(it) }
    }
}
