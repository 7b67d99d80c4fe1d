/*
 * Recomputes the up-next entry for a show after an episode changes. It removes the show's current
 * entries, then looks for the episode after the given season and number. If that episode exists,
 * it stores it as the new up-next row.
 */
package com.domain.usecases.local

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.UpNextEpisodeEntity
import com.domain.usecases.FetchMediaDetails
import com.domain.usecases.LastWatchedEpisodes
import com.domain.usecases.LoadEpisodes
import core.AppContext
import org.threeten.bp.OffsetDateTime as Timestamp

class UpNextUpdater(
    val mvDatabase: MVDatabase,
    loadTmdbEpisode: LoadEpisodes,
    val upNextUseCase: FetchMediaDetails,
    private val episodeUseCase: LastWatchedEpisodes,
    appContext: AppContext
) {

    /**
     * The delete runs before the lookup. A show with no tmdb id, or no following episode, is left
     * with no up-next row.
     */
    fun updateUpNext(entity: EpisodeEntity) {
        //Delete existing
        mvDatabase.providerDao.deleteByShowIds(entity.tmdbShowID, entity.tvdbShowID)

        //Find next episode if exist
        entity.tmdbShowID?.let { tmdbShowID ->
            val nextEpisode = episodeUseCase.findNextEpisode(tmdbShowID, entity.season, entity.number, null)
            // A null result from findNextEpisode leaves nothing inserted.
            nextEpisode?.let { nextEp ->
                val upNextEpisodeEntity = UpNextEpisodeEntity.fromEpisodeEntity(nextEp)
                //TODO check if available
                upNextEpisodeEntity.userAction.focus_at = Timestamp.now()
                mvDatabase.providerDao.upsertUpNext(upNextEpisodeEntity)
            }
        }
    }
}
