/*
 * Marks a movie, show or episode as watched in the local database and reports it to a remote
 * history service, using the WATCHED_SET job action for the base interactor. Each kind is upserted
 * by ids with a fresh watched_at and a cleared watchlist_at. Episodes add two steps: their parent
 * show is found or fetched from TMDB and stamped with focus_at, and after the episode is stored
 * the up-next data is refreshed through UpNextUpdater. isStale passes the entity to the
 * TraktHistoryRemover.
 */
package com.domain.usecases

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.Ids
import com.domain.usecases.base.BaseUserInteractor
import com.domain.usecases.local.UpNextUpdater
import utils.CursorUtils
import com.uwetrottmann.tmdb2.entities.AppendToResponse
import com.uwetrottmann.tmdb2.enumerations.AppendToResponseItem
import com.domain.persistence.entities.EntityBase
import org.threeten.bp.OffsetDateTime as Timestamp
import app.trakt2.TraktHistoryRemover

class SetWatchedUseCase(
    private val localStore: UpNextUpdater,
    private val validator: TraktHistoryRemover,
    mvDatabase: MVDatabase
) : BaseUserInteractor(JobEntity.JobAction.WATCHED_SET, mvDatabase) {

    /**
     * Returns the stored row id: the existing _id after an update that changed rows, the insert
     * result for a new entity, or -1 when a match exists but its update changed nothing. Position
     * is copied from the incoming entity via CursorUtils only on the update path; inserted
     * entities keep whatever position they arrived with.
     */
    override fun getLastSyncTime(entity: EntityBase): Long {
        val local = localStore
        val validator = local.mvDatabase
        when (entity) {
            is MovieEntity -> {
                var requiresInsert: MovieEntity? = validator.movieDao.findByIds(entity.ids)
                if (requiresInsert != null) {
                    requiresInsert.userAction.watched_at = Timestamp.now()
                    requiresInsert.userAction.watchlist_at = null
                    requiresInsert.userAction.position =
                        CursorUtils.getPosition(entity)

                    if (validator.movieDao.update(requiresInsert) > 0) {
                        return requiresInsert._id
                    }
                }
                if (null == requiresInsert) {
                    entity.userAction.watched_at = Timestamp.now()
                    entity.userAction.watchlist_at = null
                    return validator.movieDao.insert(entity)
                }
                return -1
            }
            is ShowEntity -> {
                var requiresInsert: ShowEntity? = validator.watchDao.findByIds(entity.ids)
                if (requiresInsert != null) {
                    requiresInsert.userAction.watched_at = Timestamp.now()
                    requiresInsert.userAction.watchlist_at = null
                    requiresInsert.userAction.position =
                        CursorUtils.getPosition(entity)

                    if (validator.watchDao.update(requiresInsert) > 0) {
                        return requiresInsert._id
                    }
                }
                if (null == requiresInsert) {
                    entity.userAction.watched_at = Timestamp.now()
                    entity.userAction.watchlist_at = null
                    return validator.watchDao.insert(entity)
                }
                return -1
            }
            is EpisodeEntity -> {
                // The parent show is looked up by the episode's show-level TMDB and TheTVDB ids,
                // not by the episode's own ids.
                val showIds = Ids(
                    tmdbid = entity.tmdbShowID,
                    tvdbid = entity.tvdbShowID
                )
                var show = validator
                    .watchDao
                    .findByIds(showIds)
                if (null == show) {
                    val upNext = local.upNextUseCase
                    val profile = upNext.profile
                    // TMDB is tried whenever a TMDB id exists, and TheTVDB only without one; only
                    // the TMDB path can yield a show, and a failed response or empty body leaves
                    // show null so nothing is inserted.
                    show = if (showIds.tmdbid != null) {
                        // execute() runs the request synchronously on the calling thread, asking
                        // TMDB to append external ids to the show details.
                        val response = upNext.tmdb.tvService()
                            .tv(
                                showIds.tmdbid!!,
                                profile.lang,
                                AppendToResponse(AppendToResponseItem.EXTERNAL_IDS)
                            )
                            .execute()
                        if (response.isSuccessful) {
                            response.body()?.let { ShowEntity.fromTmdbShow(it) }
                        } else {
                            null
                        }
                    } else {
                        if (showIds.tvdbid != null) {
                            val response = upNext.tvdb.series()
                                .series(showIds.tvdbid!!, profile.lang)
                                .execute()
                            if (response.isSuccessful) {
                                // the TheTVDB response is fetched but not turned into a show
                                response.body()
                            }
                        }
                        null
                    }
                    if (null != show) {
                        validator.watchDao.insert(show)
                    }
                }
                // Runs for a show found locally or just inserted: it becomes the focused show and
                // leaves the watchlist. With no show this is skipped and the episode is still
                // marked.
                show?.apply {
                    userAction.focus_at = Timestamp.now()
                    userAction.watchlist_at = null
                    validator.watchDao.update(this)
                }

                var requiresInsert: EpisodeEntity? = validator.showDao.findByIds(entity.ids)
                if (requiresInsert != null) {
                    requiresInsert.userAction.watched_at = Timestamp.now()
                    requiresInsert.userAction.watchlist_at = null
                    requiresInsert.userAction.position =
                        CursorUtils.getPosition(entity)

                    // Up next is refreshed only after an update or insert of the episode; the -1
                    // path below skips it.
                    if (validator.showDao.update(requiresInsert) > 0) {
                        local.updateUpNext(requiresInsert)
                        return requiresInsert._id
                    }
                }
                if (null == requiresInsert) {
                    entity.userAction.watched_at = Timestamp.now()
                    entity.userAction.watchlist_at = null
                    val result = validator.showDao.insert(entity)
                    local.updateUpNext(entity)
                    return result
                }
                return -1
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun isStale(entity: EntityBase): Boolean = validator.syncEntity(entity)
}
