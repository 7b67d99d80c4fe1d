/*
 * Marks a movie, show or episode as collected in the local database and reports the change to a
 * remote history service. getLastSyncTime upserts by ids: an existing row gets a fresh
 * collected_at and is updated, otherwise the incoming entity is stamped and inserted. isStale
 * hands the same entity to the TraktHistoryAdder. Both overrides serve the base interactor, which
 * is built with the COLLECTION_ADD job action and the shared database.
 */
package com.domain.usecases

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.base.BaseUserInteractor
import com.domain.usecases.local.LocalCleanupUseCase
import com.domain.persistence.entities.EntityBase
import org.threeten.bp.OffsetDateTime as Timestamp
import app.trakt2.TraktHistoryAdder

class AddToCollectionUseCase(
    private val localStore: LocalCleanupUseCase,
    private val validator: TraktHistoryAdder,
    mvDatabase: MVDatabase
) : BaseUserInteractor(JobEntity.JobAction.COLLECTION_ADD, mvDatabase) {

    /**
     * Returns a row id despite its name: the existing row's _id after an update that changed at
     * least one row, the insert result for a new entity, or -1 when a matching row exists but its
     * update changed nothing. The local named validator is the database reached through
     * localStore, not the history adder field.
     */
    override fun getLastSyncTime(entity: EntityBase): Long {
        val local = localStore
        val validator = local.mvDatabase
        when (entity) {
            is MovieEntity -> {
                // Movies go through movieDao, shows through watchDao and episodes through showDao;
                // each branch repeats the same find, stamp, then update-or-insert steps.
                var requiresInsert: MovieEntity? = validator.movieDao.findByIds(entity.ids)
                if (requiresInsert != null) {
                    requiresInsert.userAction.collected_at = Timestamp.now()
                    if (validator.movieDao.update(requiresInsert) > 0) {
                        return requiresInsert._id
                    }
                }
                if (null == requiresInsert) {
                    entity.userAction.collected_at = Timestamp.now()
                    return validator.movieDao.insert(entity)
                }
                return -1
            }
            is ShowEntity -> {
                var requiresInsert: ShowEntity? = validator.watchDao.findByIds(entity.ids)
                if (requiresInsert != null) {
                    requiresInsert.userAction.collected_at = Timestamp.now()
                    if (validator.watchDao.update(requiresInsert) > 0) {
                        return requiresInsert._id
                    }
                }
                if (null == requiresInsert) {
                    entity.userAction.collected_at = Timestamp.now()
                    return validator.watchDao.insert(entity)
                }
                return -1
            }
            is EpisodeEntity -> {
                var requiresInsert: EpisodeEntity? = validator.showDao.findByIds(entity.ids)
                if (requiresInsert != null) {
                    requiresInsert.userAction.collected_at = Timestamp.now()
                    if (validator.showDao.update(requiresInsert) > 0) {
                        return requiresInsert._id
                    }
                }
                if (null == requiresInsert) {
                    entity.userAction.collected_at = Timestamp.now()
                    return validator.showDao.insert(entity)
                }
                return -1
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun isStale(entity: EntityBase): Boolean = validator.syncEntity(entity)
}
