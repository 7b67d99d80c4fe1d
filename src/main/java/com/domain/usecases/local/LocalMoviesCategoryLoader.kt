/*
 * Loads one page of the user's watched, watchlist or collection movies from the database. It fills
 * in missing posters by fetching details and saving them back.
 */
package com.domain.usecases.local

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.usecases.trakt.LoadEntityDetailList
import java.util.ArrayList

class LocalMoviesCategoryLoader(
    private val mvDatabase: MVDatabase,
    private val movieMetadataSource: LoadEntityDetailList
) {

    fun getMovies(category: CategoryEntity.Generic, page: Int): ArrayList<MovieEntity> {
        // Pages start at 1 and hold 20 rows each, so page 3 gives offset 40.
        val offset = (page - 1) * 20
        val movieList = when (category) {
            CategoryEntity.Generic.Watched -> mvDatabase.movieDao.getWatchedMovies(offset)
            CategoryEntity.Generic.WatchList -> mvDatabase.movieDao.getWatchListMovies(offset)
            CategoryEntity.Generic.Collections -> mvDatabase.movieDao.getCollectionMovies(offset)
            else -> arrayListOf<MovieEntity>()
        }
        // Each movie with a null or empty poster is fetched again. The fetched copy takes the
        // stored userAction before it is saved, and if the fetch returns null the stored movie is
        // kept.
        return ArrayList(movieList.map {
            if (it.general.poster.isNullOrEmpty()) {
                movieMetadataSource.fetchMovieDetails(it)?.let { m ->
                    m.userAction = it.userAction
                    mvDatabase.movieDao.update(m)
                    m
                } ?: it
            } else {
                it
            }
        })
    }
}
