/*
 * Undoes a watchlist mark by clearing watchlist_at on the stored movie, show or episode, or by
 * inserting the given entity with that field cleared. Its staleness check comes from
 * RemoveFromTraktWatchlist. The base interactor is built with the WATCHLIST_REMOVE job action and
 * the database, and these two overrides supply its per-entity steps.
 */
package com.domain.usecases

import app.trakt2.RemoveFromTraktWatchlist
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.base.BaseUserInteractor
import com.domain.usecases.local.LocalRepositoryThree as LocalWatchlistRepository
import com.domain.persistence.entities.EntityBase

class WatchlistRemoveJob constructor(
    val localRepo: LocalWatchlistRepository,
    val removeChecker: RemoveFromTraktWatchlist,
    mvDatabase: MVDatabase
) : BaseUserInteractor(JobEntity.JobAction.WATCHLIST_REMOVE, mvDatabase) {

    // Clears the watchlist mark on the stored entity; inserts the entity unmarked when it is not stored yet.
    override fun getLastSyncTime(entityBase: EntityBase): Long? {
        val db = localRepo.database
        return when (entityBase) {
            is MovieEntity -> {
                // The return inside let leaves the function with the row's _id when update reports
                // a changed row; a zero count gives -1.
                db.movieDao.findByIds(entityBase.ids)?.let {
                    it.userAction.watchlist_at = null
                    val c = db.movieDao.update(it)
                    if (c > 0) {
                        return it._id
                    }
                    -1L
                }
                    ?: let {
                        // If the entity is not stored yet, the passed entity itself is changed and
                        // inserted, and the generated id is returned.
                        entityBase.userAction.watchlist_at = null
                        val id = db.movieDao.insert(entityBase)
                        id
                    }
            }
            is ShowEntity -> {
                // Shows go through watchlistDao; unlike removing the watched mark, this leaves
                // focus_at untouched.
                db.watchlistDao.findByIds(entityBase.ids)?.let {
                    it.userAction.watchlist_at = null
                    val c = db.watchlistDao.update(it)
                    if (c > 0) {
                        return it._id
                    }
                    -1L
                }
                    ?: let {
                        entityBase.userAction.watchlist_at = null
                        val id = db.watchlistDao.insert(entityBase)
                        id
                    }
            }
            is EpisodeEntity -> {
                db.episodeDao.findByIds(entityBase.ids)?.let {
                    it.userAction.watchlist_at = null
                    val c = db.episodeDao.update(it)
                    if (c > 0) {
                        return it._id
                    }
                    -1L
                }
                    ?: let {
                        entityBase.userAction.watchlist_at = null
                        val id = db.episodeDao.insert(entityBase)
                        id
                    }
            }
            else -> TODO()
        }
    }

    /**
     * Delegates to the watchlist remover's syncEntity and passes its Boolean or null straight
     * through.
     */
    override fun isStale(entityBase: EntityBase): Boolean? {
        return removeChecker.syncEntity(entityBase)
    }

}
