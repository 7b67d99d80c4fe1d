package app.profile

import app.model.Profile
import network.tmdb.TmdbHttpClientFactory

/**
 * Pairs a profile with its TMDB client factory, which may be null.
 */
class ProfileContext(val session: TmdbHttpClientFactory?, val profile: Profile) {
    /** The name LoadMixs reads the client by (as its TMDB repository). */
    val tmdb: TmdbHttpClientFactory get() = session!!
}
