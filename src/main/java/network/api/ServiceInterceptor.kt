package network.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the API key (and the session, when signed in) to every call to the provider's server;
 * tmdb-java's own interceptor does this only for its fixed host.
 */
class ServiceInterceptor(private val provider: ServiceProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url.host != provider.baseUrl.host || request.url.port != provider.baseUrl.port) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().setEncodedQueryParameter("api_key", provider.apiKey())
        if (provider.isLoggedIn) {
            provider.sessionId?.let { url.setEncodedQueryParameter("session_id", it) }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }
}
