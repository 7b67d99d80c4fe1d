/*
 * Undoes a watched mark by clearing watched_at on a movie, show or episode row, or by inserting
 * the given entity with that field cleared. Staleness comes from
 * TraktCollectionRemover.syncEntity. The base interactor receives the WATCHED_REMOVE job action
 * and the database, and the two overrides here supply its per-entity steps.
 */
package com.domain.usecases

import app.trakt2.TraktCollectionRemover
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.base.BaseUserInteractor
import com.domain.usecases.local.LocalRepositoryTwo as LocalWatchedRepository
import com.domain.persistence.entities.EntityBase

class WatchedRemoveJob constructor(
    val localRepo: LocalWatchedRepository,
    val removeChecker: TraktCollectionRemover,
    mvDatabase: MVDatabase
) : BaseUserInteractor(JobEntity.JobAction.WATCHED_REMOVE, mvDatabase) {

    // Clears the watched mark on the stored entity; inserts the entity unmarked when it is not stored yet.
    override fun getLastSyncTime(entityBase: EntityBase): Long? {
        val db = localRepo.database
        return when (entityBase) {
            is MovieEntity -> {
                // For a stored movie, the return inside let exits the whole function with the
                // row's _id when the update changed a row; when it changed none, the result is -1.
                db.movieDao.findByIds(entityBase.ids)?.let {
                    it.userAction.watched_at = null
                    val c = db.movieDao.update(it)
                    if (c > 0) {
                        return it._id
                    }
                    -1L
                }
                    ?: let {
                        // When nothing matches the ids, the caller's own entity is changed in
                        // place and inserted, and the id from the insert is returned.
                        entityBase.userAction.watched_at = null
                        val id = db.movieDao.insert(entityBase)
                        id
                    }
            }
            is ShowEntity -> {
                // Shows are stored through watchlistDao, and removing the watched mark also clears
                // their focus_at.
                db.watchlistDao.findByIds(entityBase.ids)?.let {
                    it.userAction.watched_at = null
                    it.userAction.focus_at = null
                    val c = db.watchlistDao.update(it)
                    if (c > 0) {
                        return it._id
                    }
                    -1L
                }
                    ?: let {
                        entityBase.userAction.watched_at = null
                        entityBase.userAction.focus_at = null
                        val id = db.watchlistDao.insert(entityBase)
                        id
                    }
            }
            is EpisodeEntity -> {
                db.episodeDao.findByIds(entityBase.ids)?.let {
                    it.userAction.watched_at = null
                    val c = db.episodeDao.update(it)
                    if (c > 0) {
                        return it._id
                    }
                    -1L
                }
                    ?: let {
                        entityBase.userAction.watched_at = null
                        val id = db.episodeDao.insert(entityBase)
                        id
                    }
            }
            else -> TODO()
        }
    }

    /**
     * Staleness is delegated as-is to the remover's syncEntity, including a null answer.
     */
    override fun isStale(entityBase: EntityBase): Boolean? {
        return removeChecker.syncEntity(entityBase)
    }

}
