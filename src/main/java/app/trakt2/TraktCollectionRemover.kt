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
 * A manager that syncs remove collection events with  online trakt service.
 */
class TraktCollectionRemover(db: MVDatabase, val trakt: AppContext) {
    /**
     * Remove the [entityBase] of movie, show or episode from collection and sync with trakt.
     *
     * @return true if the sync was successful and false otherwise
     */
    fun syncEntity(entityBase: EntityBase): Boolean {
        val client = trakt

        // Only one entity is sent per call, in the SyncItems list that matches its type. Other
        // EntityBase types throw UnsupportedCategoryException rather than returning false.
        val response = when (entityBase) {
            is MovieEntity -> client.sync().deleteItemsFromWatchedHistory(
                SyncItems().apply {
                    movies = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is ShowEntity -> client.sync().deleteItemsFromWatchedHistory(
                SyncItems().apply {
                    shows = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is EpisodeEntity -> client.sync().deleteItemsFromWatchedHistory(
                SyncItems().apply {
                    episodes = mutableListOf(entityBase.toTraktSync())
                }).execute()
            else -> throw UnsupportedCategoryException()
        }

        // Requires both a successful status and a non-null body. A bodiless success returns false.
        return response.isSuccessful && response.body() != null
    }
}
