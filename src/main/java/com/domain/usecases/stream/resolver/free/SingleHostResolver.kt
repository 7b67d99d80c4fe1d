/*
 * Configures the shared host resolver as Mp4Upload for variant 0 or StreamHub for any other value.
 * The two differ only in name and URL template, and both always ask for a referer.
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.usecases.stream.resolver.HostResolver

class SingleHostResolver(
    private val nativeLib: NativeLib,
    private val variant: Int,
) : HostResolver() {
    override val name: String get() = when (variant) {
        0 -> "Mp4Upload"
        else -> "StreamHub"
    }
    override val site: String get() = when (variant) {
        0 -> nativeLib.getProviderUrl(name)
        else -> nativeLib.getProviderUrl(name)
    }

    /**
     * For example, key abc gives domain/embed-abc.html for variant 0 and domain/abc otherwise.
     */
    override fun buildUrl(domain: String, key: String): String = when (variant) {
        0 -> "$domain/embed-$key.html"
        else -> "$domain/$key"
    }

    private val authRequired = true
    override val needsReferer: Boolean get() = authRequired
}
