/*
 * Configures the shared host resolver for one of several hosts chosen by variant, with each
 * override switching on it for the name, URL template or flags.
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.usecases.stream.resolver.HostResolver

class MultiHostResolver(
    private val nativeLib: NativeLib,
    private val variant: Int,
) : HostResolver() {
    /**
     * Any variant other than 0, 1 or 2, including negatives, is named VideoBin.
     */
    override val name: String get() = when (variant) {
        0 -> "MoflixStream"
        1 -> "StreamHide"
        2 -> "UpStream"
        else -> "VideoBin"
    }
    override val site: String get() = when(variant) {
        0 -> nativeLib.getProviderUrl(name)
        1 -> nativeLib.getProviderUrl(name)
        2 -> nativeLib.getProviderUrl(name)
        else -> nativeLib.getProviderUrl(name)
    }

    /**
     * Only variant 1 uses the /e/ form. Every other value gives, for key abc,
     * domain/embed-abc.html.
     */
    override fun buildUrl(domain: String, key: String): String = when (variant) {
        1 -> "$domain/e/$key"
        2, 3 -> "$domain/embed-$key.html"
        else -> "$domain/embed-$key.html"
    }

    /**
     * Only variant 0 turns rewriting off, and the others keep the base class value.
     */
    override val needsUrlRewrite: Boolean get() = when (variant) {
        0 -> false
        else -> super.needsUrlRewrite
    }
    /**
     * This is fixed at construction. Only variant 3 skips the referer, while other unlisted
     * variants, though also named VideoBin, still send one.
     */
    private val authRequired = variant != 3
    override val needsReferer: Boolean get() = authRequired
}
