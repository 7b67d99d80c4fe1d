package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.usecases.stream.resolver.HostResolver

class FreeProviderResolver(
    val nativeLib: NativeLib,
    val providerIndex: Int
) : HostResolver() {

    override val name: String
        get() = when (providerIndex) {
            0 -> "EPlayvid"
            1 -> "Filemoon"
            2 -> "MixDrop"
            3 -> "StreamZ"
            4 -> "VidMoly"
            5 -> "Vidvip"
            else -> "Vtube"
        }

    override val site: String
        get() = nativeLib.getProviderUrl(name)

    override fun buildUrl(domain: String, key: String): String {
        return when (providerIndex) {
            0 -> "$domain/watch/$key"
            1 -> "$domain/e/$key"
            2 -> "$domain/e/$key"
            3 -> "$domain/$key"
            4 -> "$domain/$key"
            5 -> "$domain/file/$key"
            else -> "$domain/$key.html"
        }
    }

    override val needsReferer: Boolean = true
}
