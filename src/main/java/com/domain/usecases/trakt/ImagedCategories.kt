/*
 * Loads one page of Trakt recommendations for movies or shows and converts them to entities. It
 * then adds a poster and backdrop path to each entity from the TMDB image service and saves the
 * list through the sink. The image lookups run one per item in order, so a page of 20 makes up to
 * 20 more calls before anything is saved.
 */
package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.trakt5.enums.Extended
import images.TmdbImageService
import com.domain.persistence.entities.MediaType
import com.uwetrottmann.trakt5.services.Recommendations

class ImagedCategories(
        val service: AppContext,
        profile: Profile,
        private val sink: CategorySink,
        private val imageProvider: TmdbImageService
) {

    suspend fun load(entity: CategoryEntity, page: Int): Any {
        val size = 20
        return when (entity.type) {
            CategoryEntity.Type.Movie -> {
                // A failed request or null body gives an empty list, which skips the image loop
                // and saves nothing.
                val movies: List<MovieEntity> = service.retrofit().create(Recommendations::class.java).movies(page, size, Extended.FULL)
                        .execute().let { resp -> if(resp.isSuccessful) resp.body() else null }?.let { MovieEntity.fromTraktMovies(it) } ?: mutableListOf()
                // Poster and backdrop are taken from the first TMDB image of each kind
                for(movie in movies) {
                    // An entity without a TMDB id skips the lookup. images is then null, and both
                    // fields below are set to null, overwriting any value already there.
                    val images = movie.ids.tmdbid?.let { imageProvider.getImages(it, MediaType.MOVIE) }
                    // An empty poster list gives null, the same as a missing one.
                    movie.general.poster = images?.posters?.let { it -> if(it.isNotEmpty()) it[0] else null }?.filePath
                    movie.general.backdrop = images?.backdrops?.let { it -> if(it.isNotEmpty()) it[0] else null }?.filePath
                }
                sink.save(movies)
            }
            CategoryEntity.Type.Show -> {
                val shows: List<ShowEntity> = service.retrofit().create(Recommendations::class.java).shows(page, size, Extended.FULL)
                        .execute().let { resp -> if(resp.isSuccessful) resp.body() else null }?.let { ShowEntity.fromTraktShows(it) } ?: mutableListOf()
                // Same image step as for movies, but the lookup uses MediaType.SHOW.
                for(show in shows) {
                    val images = show.ids.tmdbid?.let { imageProvider.getImages(it, MediaType.SHOW) }
                    show.general.poster = images?.posters?.let { it -> if(it.isNotEmpty()) it[0] else null }?.filePath
                    show.general.backdrop = images?.backdrops?.let { it -> if(it.isNotEmpty()) it[0] else null }?.filePath
                }
                sink.save(shows)
            }
            CategoryEntity.Type.Episode -> {
                TODO()
            }
            else -> sink.save(mutableListOf())
        }
    }



}
