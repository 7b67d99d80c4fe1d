package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.usecases.stream.resolver.HostResolver

class VidozaResolver(
    private val nativeLib: NativeLib,
) : HostResolver() {
    private val enabled = true
    private val baseUrl = "https://vidoza.org"

    override fun getName(): String = "Vidoza"

    override fun getSite(): String = nativeLib.getProviderUrl("Vidoza")

    override fun getBaseUrl(): String = baseUrl

    override fun buildEmbedUrl(domain: String, key: String): String {
        return "$domain/embed-$key.html"
    }

    override fun isEnabled(): Boolean = enabled
}
