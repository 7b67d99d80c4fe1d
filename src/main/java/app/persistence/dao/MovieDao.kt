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

    /**
     * source is a raw Int here, not an enum.
     */
    fun getMoviesBySource(source: Int): ArrayList<MovieEntity>

    fun getMovieById(id: Long): MovieEntity?

    fun getMovieByIds(entry: Ids): MovieEntity?

    fun getMovieFlow(entry: Ids): Flow<MovieEntity?>

    /**
     * insert returns a Long row id; update returns an Int count.
     */
    fun insertMovie(movie: MovieEntity): Long

    fun upsertMovie(movie: MovieEntity): Long

    fun updateMovie(movie: MovieEntity): Int
}
