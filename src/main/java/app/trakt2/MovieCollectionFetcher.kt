/*
 * Fetches collected movies from Trakt with full details through one synchronous call, turning each
 * entry into a MovieEntity whose user action records its collection time.
 */
package app.trakt2

import core.AppContext
import app.model.Profile
import com.domain.persistence.entities.MovieEntity
import com.uwetrottmann.trakt5.enums.Extended

class MovieCollectionFetcher(val trakt: AppContext, profile: Profile) {
    fun fetch(): ArrayList<MovieEntity> {
        val entities = ArrayList<MovieEntity>()
        val response = trakt.sync().collectionMovies(Extended.FULL).execute()
        // An unsuccessful response or null body yields an empty list.
        if (response.isSuccessful) {
            response.body()?.forEach {
                val entity = MovieEntity.fromTraktMovie(it.movie)
                entity.userAction.collected_at = it.collected_at
                entities.add(entity)
            }
        }
        return entities
    }
}
