package network.api

import com.uwetrottmann.tmdb2.TmdbAuthenticator

/**
 * tmdb-java's authenticator: on a 401 it asks for a new session and repeats the call.
 */
class ServiceAuthenticator(provider: ServiceProvider) : TmdbAuthenticator(provider)
