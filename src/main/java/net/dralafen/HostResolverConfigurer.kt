package net.dralafen

import okhttp3.n_2
import okhttp3.t_2
import okhttp3.x_2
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
        clientBuilder: x_2.a_2,
        dohEndpointUrl: String,
        bootstrapHostnames: List<String>,
    ) {
        val dohBuilder = aj.b_2.a_2()
        // This client is built before clientBuilder.l is replaced below, so the resolver's own
        // requests do not go through the resolver itself.
        dohBuilder.a = x_2(clientBuilder)
        val urlBuilder = t_2.a_2()
        urlBuilder.f(null, dohEndpointUrl)
        dohBuilder.b = urlBuilder.c()

        // A name that cannot be resolved throws UnknownHostException before clientBuilder is
        // touched.
        val bootstrappingDns = bootstrapHostnames.map { address ->
            InetAddress.getByName(address)
        }
        dohBuilder.e = bootstrappingDns

        // Client for the resolver's own requests; with bootstrap addresses it looks up the endpoint's host from them
        val client = dohBuilder.a ?: throw NullPointerException("client not set")
        val bootstrapClientBuilder = x_2.a_2(client)
        val bootstrapHosts = dohBuilder.e
        // e was just set from the mapped list, so this branch is taken even when
        // bootstrapHostnames is empty.
        val bootstrapDns: n_2 = if (bootstrapHosts != null) {
            aj.a_2(dohBuilder.b!!.d, bootstrapHosts)
        } else {
            dohBuilder.d
        }
        // A changed resolver also clears D
        if (bootstrapDns != bootstrapClientBuilder.l) {
            bootstrapClientBuilder.D = null
        }
        bootstrapClientBuilder.l = bootstrapDns
        val bootstrapClient = x_2(bootstrapClientBuilder)

        val url = dohBuilder.b ?: throw IllegalStateException("url not set")
        // c and f are passed as the builder holds them; this method never sets them.
        val dohDnsClient = aj.b_2(bootstrapClient, url, dohBuilder.c, dohBuilder.f)

        // The main builder resolves host names through the new resolver
        if (dohDnsClient != clientBuilder.l) {
            // Same clearing as for the bootstrap builder, applied to the caller's builder.
            clientBuilder.D = null
        }
        clientBuilder.l = dohDnsClient
    }
}
