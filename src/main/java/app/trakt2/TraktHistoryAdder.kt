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
 * A manager that adds items to history in online trakt service.
 */
class TraktHistoryAdder(db: MVDatabase, val trakt: AppContext) {
    /**
     * Add the given [entityBase] of movie, show or episode to history.
     *
     * @return true if the sync was successful and false otherwise
     */
    fun syncEntity(entityBase: EntityBase): Boolean {
        val client = trakt
        // Each call sends exactly one item, placed in the SyncItems list that matches its type.
        // Any other EntityBase throws UnsupportedCategoryException instead of returning false.
        val response = when (entityBase) {
            is MovieEntity -> client.sync().addItemsToCollection(
                SyncItems().apply {
                    movies = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is ShowEntity -> client.sync().addItemsToCollection(
                SyncItems().apply {
                    shows = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is EpisodeEntity -> client.sync().addItemsToCollection(
                SyncItems().apply {
                    episodes = mutableListOf(entityBase.toTraktSync())
                }).execute()
            else -> throw UnsupportedCategoryException()
        }
        // A successful status with no body still returns false, so callers treat it as a failed
        // sync.
        return response.isSuccessful && response.body() != null
    }
}
