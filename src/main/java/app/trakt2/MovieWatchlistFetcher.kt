/*
 * Fetches the Trakt movie watchlist with full details through one synchronous call, turning each
 * entry into a MovieEntity whose user action records when it was listed.
 */
package app.trakt2

import core.AppContext
import app.model.Profile
import com.domain.persistence.entities.MovieEntity
import com.uwetrottmann.trakt5.enums.Extended

class MovieWatchlistFetcher(val trakt: AppContext, profile: Profile) {
    fun fetch(): ArrayList<MovieEntity> {
        val entities = ArrayList<MovieEntity>()
        val response = trakt.sync().watchlistMovies(Extended.FULL).execute()
        // An unsuccessful response or null body yields an empty list.
        if (response.isSuccessful) {
            response.body()?.forEach {
                val entity = MovieEntity.fromTraktMovie(it.movie)
                entity.userAction.watchlist_at = it.listed_at
                entities.add(entity)
            }
        }
        return entities
    }
}
