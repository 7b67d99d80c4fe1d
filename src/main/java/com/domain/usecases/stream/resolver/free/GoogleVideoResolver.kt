/*
 * Passes the original URL through unchanged as a free stream. A new entity built from that URL
 * keeps the incoming quality, takes the URL as its resolved URL and gets a quality-based label and
 * a browser user-agent. It is sent exactly once.
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import kotlinx.coroutines.channels.SendChannel

class GoogleVideoResolver(
    private val nativeLib: NativeLib
)  : BaseResolve() {
    private val providerName = "GoogleVideo"
    override val name: String get() = providerName
    override val site: String get() = nativeLib.getProviderUrl(providerName)

    override suspend fun resolveStream(
        stream: StreamEntity,
        collector: SendChannel<StreamEntity>
    ) {
         val headers = hashMapOf(
             "User-Agent" to "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
         )
        val target = StreamEntity(stream.originalUrl)
        // The assignments after clone set these fields regardless of what clone copied.
        target.clone(stream)
        target.premiumType = PremiumType.Free.ordinal
        target.resolvedUrl = stream.originalUrl
        target.quality = stream.quality
        // For example, quality 720p gives the file name GoogleVideo[720p].
        target.fileName = "GoogleVideo[${stream.quality}]"
        target.headers = headers
        collector.send(target)
    }
}
