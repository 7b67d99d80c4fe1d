/*
 * Declares movie storage. It has lists by provider, watch state, air date and source, lookups by
 * id or ids, an observable single-movie Flow, and insert, upsert and update. Default methods
 * forward to these under the use-case names. Several defaults share one target, so pairs such as
 * getWatchListByTitle and getWatchListMovies return the same rows for the same offset.
 */
package app.persistence.dao

import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.embeded.Ids
import kotlinx.coroutines.flow.Flow

interface MovieDao {
    fun getMoviesByProvider(providerId: Int): ArrayList<MovieEntity>

    fun getWatchedMovies(providerId: Int): ArrayList<MovieEntity>

    fun getUnwatchedMovies(providerId: Int): ArrayList<MovieEntity>

    fun getMoviesByWatchState(providerId: Int): ArrayList<MovieEntity>

    fun getMoviesByAirDate(providerId: Int): ArrayList<MovieEntity>

    fun getMoviesBySource(source: Int): ArrayList<MovieEntity>

    /**
     * Single lookups have nullable results, so callers must handle null.
     */
    fun getMovieById(id: Long): MovieEntity?

    fun getMovieByIds(entry: Ids): MovieEntity?

    fun getMovieFlow(entry: Ids): Flow<MovieEntity?>

    fun insertMovie(movie: MovieEntity): Long

    fun upsertMovie(movie: MovieEntity): Long

    fun updateMovie(movie: MovieEntity): Int

    // The names the use cases call these by. Each runs the query that the SQL of the method it
    // calls selects: the watched, watchlist or collected movies, by title or by the time of the
    // user action, 20 a page from offset.

    fun getWatchedByTitle(offset: Int): ArrayList<MovieEntity> = getWatchedMovies(offset)

    fun getRecentlyWatched(offset: Int): ArrayList<MovieEntity> = getMoviesByWatchState(offset)

    fun getWatchListByTitle(offset: Int): ArrayList<MovieEntity> = getMoviesByAirDate(offset)

    fun getWatchListMovies(offset: Int): ArrayList<MovieEntity> = getMoviesByAirDate(offset)

    fun getRecentlyWatchListed(offset: Int): ArrayList<MovieEntity> = getMoviesBySource(offset)

    fun getCollectedByTitle(offset: Int): ArrayList<MovieEntity> = getMoviesByProvider(offset)

    /**
     * Same target and argument as getCollectedByTitle, so the two are interchangeable.
     */
    fun getCollectionMovies(offset: Int): ArrayList<MovieEntity> = getMoviesByProvider(offset)

    fun getRecentlyCollected(offset: Int): ArrayList<MovieEntity> = getUnwatchedMovies(offset)

    fun findById(id: Long): MovieEntity? = getMovieById(id)

    fun findByIds(ids: Ids): MovieEntity? = getMovieByIds(ids)

    fun getByIds(ids: Ids): MovieEntity? = getMovieByIds(ids)

    /**
     * The element type of the Flow admits null, so collectors must handle a null emission.
     */
    fun observeMovie(ids: Ids): Flow<MovieEntity?> = getMovieFlow(ids)

    fun insert(movie: MovieEntity): Long = insertMovie(movie)

    fun upsert(movie: MovieEntity): Long = upsertMovie(movie)

    fun update(movie: MovieEntity): Int = updateMovie(movie)
}
