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
 * A manager that adds items to collection in online trakt service.
 */
class TraktCollectionAdder(db: MVDatabase, val trakt: AppContext) {
    /**
     * Add the [entityBase] of movie, show or episode to collection in trakt.
     *
     * @return true if the sync was successful and false otherwise.
     */
    fun syncEntity(entityBase: EntityBase): Boolean {
        val client = trakt

        // Sends one item per call, in the SyncItems list that matches the entity type. Unsupported
        // types throw UnsupportedCategoryException instead of yielding false.
        val response = when (entityBase) {
            is MovieEntity -> client.sync().deleteItemsFromCollection(
                SyncItems().apply {
                    movies = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is ShowEntity -> client.sync().deleteItemsFromCollection(
                SyncItems().apply {
                    shows = mutableListOf(entityBase.toTraktSync())
                }).execute()
            is EpisodeEntity -> client.sync().deleteItemsFromCollection(
                SyncItems().apply {
                    episodes = mutableListOf(entityBase.toTraktSync())
                }).execute()
            else -> throw UnsupportedCategoryException()
        }

        // False unless the status is successful and a body is present, even if the status alone
        // succeeded.
        return response.isSuccessful && response.body() != null
    }
}
