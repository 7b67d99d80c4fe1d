/*
 * Loads one 20-item page of the most watched movies or shows from the custom service. It takes the
 * inner movie or show from each entry, converts it to an entity and saves the list through the
 * sink, returning the sink's result.
 */
package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile
import com.domain.network.api.trakt.services.model.MostWatchedAndCollectedMovie
import com.domain.network.api.trakt.services.model.MostWatchedAndCollectedShow
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity

class WatchedCategories(
        private val service: AppContext,
        private val sink: CategorySink,
        profile: Profile
) {

    suspend fun load(entity: CategoryEntity, page: Int): Any {
        // There is no else branch, so this when expression must list every Type value to compile.
        return when (entity.type) {
            CategoryEntity.Type.Movie -> {
                // An unsuccessful response or a null body is treated as an empty page, so the sink
                // still gets a call.
                val movies: List<MostWatchedAndCollectedMovie> = service.customService().watchedMovies(page, 20).execute().let { res ->
                    if (res.isSuccessful) res.body() as List<MostWatchedAndCollectedMovie>? else null
                } ?: listOf()
                sink.save(movies.map { MovieEntity.fromTraktMovie(it.movie) })
            }
            CategoryEntity.Type.Show -> {
                val shows: List<MostWatchedAndCollectedShow> = service.customService().watchedShows(page, 20).execute().let { res ->
                    if (res.isSuccessful) res.body() as List<MostWatchedAndCollectedShow>? else null
                } ?: listOf()
                sink.save(shows.map { ShowEntity.fromTraktShow(it.show) })
            }
            CategoryEntity.Type.Episode -> TODO()
            CategoryEntity.Type.MIX -> TODO()
            CategoryEntity.Type.Network -> TODO()
        }
    }

}
