package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.Utils.JsUnpacker
import com.domain.usecases.stream.Utils.ScriptDecoder
import com.domain.usecases.stream.resolver.LinkExtractor
import kotlinx.coroutines.channels.SendChannel
import org.jsoup.Jsoup

/**
 * The hosts whose embed page carries its player setup itself, plain, packed or wrapped in an
 * encoded script, or in the page of its first iframe. Each playable link of the setup is sent, with
 * the embed page as referer. The host's address (the site a stream's link must contain) comes from
 * NativeLib under the resolver's name.
 */
abstract class EmbedPageResolver(private val nativeLib: NativeLib) : BaseResolve() {

    override val site: String get() = nativeLib.getProviderUrl(name)

    override suspend fun resolveStream(entity: StreamEntity, stream: SendChannel<StreamEntity>) {
        val url = entity.originalUrl
        var html = httpHelper.fetch(url, referer = url) ?: return
        val frame = Jsoup.parse(html, url).selectFirst("iframe[src]")?.absUrl("src")
        if (!frame.isNullOrEmpty()) html += httpHelper.fetch(frame, referer = url) ?: ""
        val pages = StringBuilder(html)
        if (JsUnpacker.isPacked(html)) JsUnpacker.unpack(html)?.let { pages.append(' ').append(it) }
        if (ScriptDecoder.isEncoded(html)) ScriptDecoder.decode(html)?.let { pages.append(' ').append(it) }
        LinkExtractor.extract(pages.toString(), name, entity, null, url).forEach { stream.send(it) }
    }
}
