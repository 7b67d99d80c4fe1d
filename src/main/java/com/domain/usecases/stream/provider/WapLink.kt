package com.domain.usecases.stream.provider

import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.Utils.RegexUtils
import kotlinx.coroutines.channels.SendChannel
import app.network.HttpClient

object WapLink {
    /**
     * The separator group can match the empty string, so "membed" followed by any one character
     * matches. "membed.net" and "membed12/x" both match, but a URL ending in "membed" does not.
     */
    val membedRegex = "((?:membed)(?:\\d+|\\s*)).".toRegex()

    suspend fun getMembed(
        httpClient: HttpClient,
        url: String,
        fileName: String,
        providerName: String,
        quality: String,
        callback: SendChannel<StreamEntity>,
    ) {
        // URLs that do not match are dropped silently, and nothing is sent.
        if (membedRegex.containsMatchIn(url)) {
            // A failed fetch yields no streams and raises no error.
            val text = httpClient.fetchText(url) ?: return
            val extLinks = RegexUtils.findAllGroup(text, "data-video\\s*=\\s*['\"]([^'\"]+)['\"]", ignoreCase = false)
            if (extLinks.isEmpty()) return
            extLinks.forEach { extLink ->
                if (extLink.startsWith("http")) {
                    // This suspends while the channel is full, and throws if the channel has been
                    // closed.
                    callback.send(StreamEntity(extLink).apply {
                        this.quality = Quality.convert(quality)
                        this.fileName = fileName
                        this.premiumType = 0
                        this.providerName = providerName
                    })
                }
            }
        }
    }
}
