/*
 * Builds the service's HTTP client from a shared OkHttpClient. It adds a ServiceInterceptor and a
 * ServiceAuthenticator, and both receive this factory.
 */
package network.tmdb

import network.api.ServiceAuthenticator
import network.api.ServiceInterceptor
import network.api.ServiceProvider

import okhttp3.OkHttpClient

class TmdbHttpClientFactory(val okHttpClient: OkHttpClient, apiKey: String) :
    ServiceProvider(apiKey) {

    /**
     * newBuilder derives a client that shares the base client's connection pool and dispatcher, so
     * the base client is left unchanged.
     */
    override fun createHttpClient(): OkHttpClient = okHttpClient.newBuilder().apply {
        interceptors().add(ServiceInterceptor(this@TmdbHttpClientFactory))
    }.authenticator(ServiceAuthenticator(this)).build()
}
