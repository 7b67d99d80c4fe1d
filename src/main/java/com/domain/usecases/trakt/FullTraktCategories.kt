/*
 * Loads one page of popular movies or shows from the Trakt API with full extended info. It
 * converts the whole list to entities in one step and saves it through the sink. Types other than
 * movie, show and episode save an empty list.
 */
package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.trakt5.enums.Extended
import images.TmdbImageService
import com.uwetrottmann.trakt5.services.Movies

class FullTraktCategories(
        private val service: AppContext,
        profile: Profile,
        private val sink: CategorySink,
        imageService: TmdbImageService
) {

    suspend fun load(entity: CategoryEntity, page: Int): Any {
        val size = 20
        return when (entity.type) {
            CategoryEntity.Type.Movie -> {
                // Movies come from a Movies service created from the Retrofit instance on each
                // call, while shows use the context's shows() accessor. Either way, a failed call
                // or null body saves an empty list.
                sink.save(service.retrofit().create(Movies::class.java).popular(page, size, Extended.FULL)
                        .execute().let { resp -> if(resp.isSuccessful) resp.body() else null }?.let { MovieEntity.fromTraktMovies(it) } ?: mutableListOf())
            }
            CategoryEntity.Type.Show -> {
                sink.save(service.shows().popular(page, size, Extended.FULL)
                        .execute().let { resp -> if(resp.isSuccessful) resp.body() else null }?.let { ShowEntity.fromTraktShows(it) } ?: mutableListOf())
            }
            CategoryEntity.Type.Episode -> {
                TODO()
            }
            else -> sink.save(mutableListOf())
        }
    }

}
