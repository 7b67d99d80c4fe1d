package tmdb

import app.model.Filter
import app.model.Profile
import app.model.Sort
import network.tmdb.TmdbHttpClientFactory

/**
 * What the movie genre rows are discovered with: the TMDB client, the profile, and the browse
 * screen's sort and filter (AppComponent's cacheStore and genreCache).
 */
class TmdbMovieSource(
    val serviceProvider: TmdbHttpClientFactory,
    val profile: Profile,
    val sort: Sort,
    val filter: Filter
)
