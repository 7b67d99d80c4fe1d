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
 * A manager that adds items to watchlist in online trakt service.
 */
class TraktWatchlistAdder(db: MVDatabase, val trakt: AppContext) {
    /**
     * Add the [entityBase] of movie, show or episode to watchlist in trakt.
     *
     * @return true if the sync was successful and false otherwise.
     */
    fun syncEntity(entityBase: EntityBase): Boolean {
        val client = trakt

        // Sends a single item in the SyncItems list that matches its type. Any other entity type
        // throws UnsupportedCategoryException, so callers must handle that separately from false.
        val response = when (entityBase) {
            is MovieEntity -> client.sync().addItemsToWatchlist(
                SyncItems().apply {
                    movies = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is ShowEntity -> client.sync().addItemsToWatchlist(
                SyncItems().apply {
                    shows = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is EpisodeEntity -> client.sync().addItemsToWatchlist(
                SyncItems().apply {
                    episodes = mutableListOf(entityBase.toTraktSync())
                }).execute()
            else -> throw UnsupportedCategoryException()
        }

        // A successful response without a body still counts as a failed sync here.
        return response.isSuccessful && response.body() != null
    }
}
