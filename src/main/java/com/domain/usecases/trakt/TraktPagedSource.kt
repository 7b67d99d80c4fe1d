/*
 * Holds the app context and category sink for callers, along with a fixed page size of 20.
 */
package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile
import network.tmdb.TmdbHttpClientFactory

class TraktPagedSource(
        val service: AppContext,
        val sink: CategorySink,
        tmdbHttpClientFactory: TmdbHttpClientFactory,
        profile: Profile
) {

    val pageSize = 20



}
