/*
 * Clears the collected state of a movie, show or episode in the local database and delegates the
 * remote step to TraktCollectionAdder. It runs as a BaseUserInteractor for the COLLECTION_REMOVE
 * job action. getLastSyncTime picks a DAO per entity subtype, clears collected_at, and either
 * updates the stored row or inserts the given entity.
 */
package com.domain.usecases

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.base.BaseUserInteractor
import com.domain.usecases.local.LocalRepositoryOne
import com.domain.persistence.entities.EntityBase
import app.trakt2.TraktCollectionAdder

/**
 * Removes the movie/show/episode from the collection.
 */
class RemoveFromCollection(
    val localDataSource: LocalRepositoryOne,
    val remoteSync: TraktCollectionAdder,
    mvDatabase: MVDatabase
) : BaseUserInteractor(JobEntity.JobAction.COLLECTION_REMOVE, mvDatabase) {

    /**
     * The result of remoteSync.syncEntity is returned unchanged.
     */
    override fun isStale(entity: EntityBase) = remoteSync.syncEntity(entity)

    /**
     * Returns the stored row's _id after a successful update, or -1 when the update touched no
     * rows. When no row matches the ids, it returns whatever the insert returns. Any other entity
     * type throws UnsupportedCategoryException.
     */
    override fun getLastSyncTime(entity: EntityBase): Long {
        val db = localDataSource.database
        return when (entity) {
            is MovieEntity -> {
                val mv: MovieEntity? = db.getMovieDao().findByIds(entity.ids)
                if (mv != null) {
                    mv.userAction.collected_at = null
                    if (db.getMovieDao().update(mv) > 0) mv._id else -1L
                } else {
                    // With no stored row, the passed-in entity itself is changed before being
                    // inserted, so the caller's object also loses collected_at.
                    entity.userAction.collected_at = null
                    db.getMovieDao().insert(entity)
                }
            }
            is ShowEntity -> {
                // Shows go through getWatchDao and episodes through getShowDao. Each subtype uses
                // its own DAO for the lookup, update and insert.
                val mv2 = db.getWatchDao().findByIds(entity.ids)
                if (mv2 != null) {
                    mv2.userAction.collected_at = null
                    if (db.getWatchDao().update(mv2) > 0) mv2._id else -1L
                } else {
                    entity.userAction.collected_at = null
                    db.getWatchDao().insert(entity)
                }
            }
            is EpisodeEntity -> {
                // Same find-update-or-insert steps as the movie case, matched by the episode's
                // ids.
                val mv3 = db.getShowDao().findByIds(entity.ids)
                if (mv3 != null) {
                    mv3.userAction.collected_at = null
                    if (db.getShowDao().update(mv3) > 0) mv3._id else -1L
                } else {
                    entity.userAction.collected_at = null
                    db.getShowDao().insert(entity)
                }
            }
            else -> throw tuple.UnsupportedCategoryException()
        }
    }
}
