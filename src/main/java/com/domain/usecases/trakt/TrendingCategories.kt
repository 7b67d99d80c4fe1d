/*
 * Loads one page of trending movies or shows from Trakt with full extended info. It takes the
 * movie or show out of each trending entry, converts it to an entity and saves the list through
 * the sink. Unlisted types save an empty list, and the sink's result is returned.
 */
package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.trakt5.entities.TrendingMovie
import com.uwetrottmann.trakt5.entities.TrendingShow
import com.uwetrottmann.trakt5.enums.Extended
import images.TmdbImageService
import com.uwetrottmann.trakt5.services.Movies

class TrendingCategories(
        val service: AppContext,
        profile: Profile,
        val sink: CategorySink,
        imageService: TmdbImageService
) {

    suspend fun load(entity: CategoryEntity, page: Int): Any {
        val size = 20
        return when (entity.type) {
            CategoryEntity.Type.Movie -> {
                // The body stays nullable here. The elvis below turns a failed call or a missing
                // body into an empty list for save.
                val movies: List<TrendingMovie>? = service.retrofit().create(Movies::class.java).trending(page, size, Extended.FULL)
                        .execute().let { resp -> if(resp.isSuccessful) resp.body() else null }
                sink.save((movies?.map { MovieEntity.fromTraktMovie(it.movie) }) ?: mutableListOf())
            }
            CategoryEntity.Type.Show -> {
                // Shows come from the context's shows() accessor, while movies use a Movies
                // service created from its Retrofit instance on each call.
                val shows: List<TrendingShow>? = service.shows().trending(page, size, Extended.FULL)
                        .execute().let { resp -> if(resp.isSuccessful) resp.body() else null }
                sink.save(shows?.map { ShowEntity.fromTraktShow(it.show) } ?: mutableListOf())
            }
            CategoryEntity.Type.Episode -> {
                TODO()
            }
            else -> sink.save(mutableListOf())
        }
    }


}
