package app.profile

import app.model.Profile
import network.tmdb.TmdbHttpClientFactory

/**
 * Pairs a profile with its TMDB client factory, which may be null.
 */
class ProfileContext(val session: TmdbHttpClientFactory?, val profile: Profile)
