/*
 * Fetches one page of anticipated movies or shows, picked by the category's type, and turns each
 * item into a persistence entity. It then hands the list to the sink and returns whatever the
 * sink's save gives back. Every request asks for 20 items.
 */
package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile
import com.domain.network.api.trakt.services.model.AnticipatedMovie
import com.domain.network.api.trakt.services.model.AnticipatedShow
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity

class AnticipatedCategories(
        private val service: AppContext,
        private val sink: CategorySink,
        profile: Profile
) {

    suspend fun load(entity: CategoryEntity, page: Int): Any {
        return when (entity.type) {
            CategoryEntity.Type.Movie -> {
                // A failed response or a null body becomes an empty list. The sink is still called
                // and gets nothing, rather than an error.
                val movies: List<AnticipatedMovie> = service.customService().anticipatedMovies(page, 20).execute().let { res ->
                    if (res.isSuccessful) res.body() as List<AnticipatedMovie>? else null
                } ?: listOf()
                sink.save(movies.map { MovieEntity.fromTraktMovie(it.movie) })
            }
            CategoryEntity.Type.Show -> {
                val shows: List<AnticipatedShow> = service.customService().anticipatedShows(page, 20).execute().let { res ->
                    if (res.isSuccessful) res.body() as List<AnticipatedShow>? else null
                } ?: listOf()
                sink.save(shows.map { ShowEntity.fromTraktShow(it.show) })
            }
            CategoryEntity.Type.Episode -> TODO()
            else -> sink.save(emptyList())
        }
    }

}
