package net.dralafen

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * A helper object for configuring host name resolution for OkHttp clients.
 */
object HostResolverConfigurer {

    /**
     * Builds a DNS-over-HTTPS resolver and sets it as the dns of the given builder.
     *
     * @param clientBuilder The builder whose client makes the resolver's requests and whose dns is replaced.
     * @param dohEndpointUrl The URL of the DNS-over-HTTPS endpoint.
     * @param bootstrapHostnames Addresses used to reach the endpoint's own host.
     * @throws UnknownHostException If any of the bootstrapHostnames are invalid.
     */
    @Throws(UnknownHostException::class)
    fun configure(
        clientBuilder: OkHttpClient.Builder,
        dohEndpointUrl: String,
        bootstrapHostnames: List<String>,
    ) {
        val dohBuilder = DnsOverHttps.Builder()
        // This client is built before the dns of clientBuilder is replaced below, so the
        // resolver's own requests do not go through the resolver itself.
        dohBuilder.client(clientBuilder.build())
        dohBuilder.url(dohEndpointUrl.toHttpUrl())

        // A name that cannot be resolved throws UnknownHostException before clientBuilder is
        // touched.
        val bootstrappingDns = bootstrapHostnames.map { address ->
            InetAddress.getByName(address)
        }
        // With bootstrap addresses the resolver looks up the endpoint's own host from them;
        // without any it uses the dns of its own client for that host.
        if (bootstrappingDns.isNotEmpty()) {
            dohBuilder.bootstrapDnsHosts(bootstrappingDns)
        }

        val dohDnsClient = dohBuilder.build()

        // The main builder resolves host names through the new resolver
        clientBuilder.dns(dohDnsClient)
    }
}
