/*
 * Resolves a stream entity by matching its original URL against the provider pattern and building
 * a source-link API URL from the two captured groups. The reply, plus its unpacked form when it is
 * packed JavaScript, goes to LinkExtractor. Each entity the extractor returns is sent on the
 * channel in order.
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.Utils.JsUnpacker as Unpacker
import com.domain.usecases.stream.resolver.LinkExtractor
import app.picker.UrlUtils
import kotlinx.coroutines.channels.SendChannel
import java.util.HashMap

class RonemoResolver(
    private val nativeLib: NativeLib,
) : BaseResolve() {

    override val name: String
        get() = "Ronemo"
    override val site: String
        get() = nativeLib.getProviderUrl("Ronemo")

    override suspend fun resolveStream(
        entity: StreamEntity,
        sendChannel: SendChannel<StreamEntity>
    ) {
        val pl = entity.originalUrl
        val match = site?.let { Regex(it).find(pl) }
        match?.let {
            val videoId = it.groupValues[1]
            val site = it.groupValues[2]
            // Both groups must be non-empty, otherwise nothing is sent.
            if (videoId.isEmpty() || site.isEmpty()) return
            fetchSources(pl, videoId, site, entity,sendChannel)
        }
    }

    private suspend fun fetchSources(
        playerUrl: String,
        site: String,
        videoId: String,
        entity: StreamEntity,
        sendChannel: SendChannel<StreamEntity>
    ) {
        val api = "https://$site/api/video/get-source-link?videoUid=$videoId"
        // Headers for the API call, marking it as an XMLHttpRequest from the player page.
        val header = hashMapOf("X-Requested-With" to "XMLHttpRequest")
        
        header["origin"] = UrlUtils.extractOrigin(playerUrl)
        header["referer"] = playerUrl

        // Separate headers attached to the extracted links, with the origin plus a trailing slash
        // as Referer.
        val hData = HashMap<String,String>()
            hData["Accept"] = "*/*"
            hData["Referer"] = UrlUtils.extractOrigin(playerUrl) + "/"
            hData["Origin"] = UrlUtils.extractOrigin(playerUrl)
            hData["User-Agent"] = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
        
        var response = httpHelper.get(api, header)
        val resp = mutableListOf<String>()
        // A null or empty reply ends resolution with nothing sent.
        if (response.isNullOrEmpty()) return
        resp += (response)
        if (Unpacker.isPacked(response)) {
            Unpacker.unpack(response)?.let {
                resp += it
            }
        }

        // toString joins the raw and unpacked text into one bracketed string, so both are
        // searched.
        LinkExtractor.extract(resp.toString(), name, entity, hData, site).forEach {
            sendChannel.send(it)
        }
    }

}
