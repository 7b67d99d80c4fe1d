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
 * A manager that syncs remove history events with  online trakt service.
 */
class TraktHistoryRemover(db: MVDatabase, val trakt: AppContext) {
    /**
     * Remove the [entityBase] of movie, show or episode from history and sync with trakt.
     *
     * @return true if the sync was successful
     */
    fun syncEntity(entityBase: EntityBase): Boolean {
        val client = trakt

        // One entity per call, put into the movies, shows or episodes list by its type. Unknown
        // EntityBase subtypes throw UnsupportedCategoryException rather than reporting false.
        val response = when (entityBase) {
            is MovieEntity -> client.sync().addItemsToWatchedHistory(
                SyncItems().apply {
                    movies = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is ShowEntity -> client.sync().addItemsToWatchedHistory(
                SyncItems().apply {
                    shows = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is EpisodeEntity -> client.sync().addItemsToWatchedHistory(
                SyncItems().apply {
                    episodes = mutableListOf(entityBase.toTraktSync())
                }).execute()
            else -> throw UnsupportedCategoryException()
        }

        // Both a successful status and a non-null body are required. Otherwise the result is
        // false.
        return response.isSuccessful && response.body() != null
    }
}
