package app.trakt2

import core.AppContext
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.trakt5.entities.SyncItems
import com.domain.persistence.entities.EntityBase
import tuple.UnsupportedCategoryException

/**
 * A manager that removes items from the watchlist in online trakt service.
 */
class RemoveFromTraktWatchlist(db: MVDatabase, val trakt: AppContext) {
    /**
     * Remove the [entityBase] of movie, show or episode from the watchlist in trakt.
     *
     * @return true if the sync was successful and false otherwise.
     */
    fun syncEntity(entityBase: EntityBase): Boolean {
        val client = trakt

        val response = when (entityBase) {
            is MovieEntity -> client.sync().deleteItemsFromWatchlist(
                SyncItems().apply {
                    movies = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is ShowEntity -> client.sync().deleteItemsFromWatchlist(
                SyncItems().apply {
                    shows = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is EpisodeEntity -> client.sync().deleteItemsFromWatchlist(
                SyncItems().apply {
                    episodes = mutableListOf(entityBase.toTraktSync())
                }).execute()
            else -> throw UnsupportedCategoryException()
        }

        return response.isSuccessful && response.body() != null
    }
}
