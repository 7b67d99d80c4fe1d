package com.domain.usecases.stream.resolver

import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.Utils.JsUnpacker
import java.net.URL
import kotlinx.coroutines.channels.SendChannel

abstract class HostResolver : BaseResolve() {
    abstract val needsReferer: Boolean
    open val needsUrlRewrite: Boolean = true
    abstract fun buildUrl(domain: String, key: String): String
    open val domainOverride: String? = ""

    final override suspend fun resolveStream(ep: StreamEntity, flow: SendChannel<StreamEntity>) {
        val url = ep.originalUrl
        // The provider pattern captures two groups; the second one is the media key
        val douple = Regex(this.site ?: return).find(url, 0)?.let { match ->
            Pair(match.groupValues[1], match.groupValues[2])
        } ?: return
        val (title, id) = douple
        if (title.isNullOrEmpty() || id.isNullOrEmpty()) return
        fetchStreams(url, title, id, ep, flow)
    }

    suspend fun fetchStreams(
        url: String, title: String, id: String,
        ep: StreamEntity, flow: SendChannel<StreamEntity>
    ) {
        val site = try {
            val u = URL(url)
            "${u.protocol}://${u.host}"
        } catch (e: Exception) {
            url
        }
        val overrideDomain = this.domainOverride?.let { it }
        val domain = if (overrideDomain.isNullOrEmpty()) site else overrideDomain
        val iframeUrl = if (needsUrlRewrite) buildUrl(domain, id) else url

        val sources = mutableListOf<String>()
        httpHelper.fetch(iframeUrl)?.let { html ->
            sources.add(html)
            // Packed scripts are added a second time in unpacked form
            if (JsUnpacker.isPacked(html)) {
                JsUnpacker.unpack(html)?.let { sources.add(it) }
            }
        }

        val headers = HashMap<String, String>()
        if (needsReferer) {
            headers["Referer"] = iframeUrl
            headers["User-Agent"] = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
            httpHelper.getCookie(iframeUrl)?.let { headers["Cookie"] = it }
        }

        val allSources = sources.toString()
        LinkExtractor.extract(allSources, this.name, ep, headers, title).forEach { flow.send(it) }
    }
}
