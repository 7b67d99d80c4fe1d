/*
 * Configures Vidoza for the shared HostResolver flow with these pieces: the provider pattern from
 * nativeLib, a fixed base domain override, embed URLs of the form domain/embed-key.html, and a
 * referer requirement that is always true.
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.usecases.stream.resolver.HostResolver

class VidozaResolver(
    private val nativeLib: NativeLib,
) : HostResolver() {
    private val enabled = true
    private val baseUrl = "https://vidoza.org"

    override val name: String get() = "Vidoza"

    override val site: String get() = nativeLib.getProviderUrl("Vidoza")

    override val domainOverride: String get() = baseUrl

    override fun buildUrl(domain: String, key: String): String {
        return "$domain/embed-$key.html"
    }

    override val needsReferer: Boolean get() = enabled
}
