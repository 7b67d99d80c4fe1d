/*
 * Marks a movie, show or episode as watchlisted by setting its watchlist_at to the current time
 * and saving it locally, and passes the entity to TraktWatchlistAdder. The local write is in
 * getLastSyncTime, which looks the entity up by its ids and then either updates the stored row or
 * inserts the given entity, returning a row id. isStale returns the result of syncEntity. Both
 * methods override BaseUserInteractor, which is built here with the WATCHLIST_ADD job action, so
 * that class decides when they run.
 */
package com.domain.usecases

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.base.BaseUserInteractor
import com.domain.usecases.local.LocalDatabaseUseCase
import javax.inject.Inject
import com.domain.persistence.entities.EntityBase
import org.threeten.bp.OffsetDateTime as Timestamp
import app.trakt2.TraktWatchlistAdder

class AddToWatchlist @Inject constructor(
    val traktWatchlistAdder: TraktWatchlistAdder,
    private val localDatabaseUseCase: LocalDatabaseUseCase,
    mvDatabase: MVDatabase
) : BaseUserInteractor(JobEntity.JobAction.WATCHLIST_ADD, mvDatabase) {
    // An existing row is updated in place; if that update fails the result is -1.
    override fun getLastSyncTime(entity: EntityBase): Long {
        // Uses the database from localDatabaseUseCase, not the one passed to the base class.
        val mvDatabase = localDatabaseUseCase.mvDatabase
        var watchID = -1L
        when (entity) {
            is MovieEntity -> {
                // When a stored row matches, the stored copy is stamped and updated, and the
                // passed entity is left untouched.
                watchID = mvDatabase.getMovieDao().getByIds(entity.ids)?.let {
                    it.userAction.watchlist_at = Timestamp.now()
                    val update = mvDatabase.getMovieDao().update(it)
                    if (update > 0) it._id
                    else -1L
                } ?: kotlin.run {
                    // When no row matches, the passed entity itself is stamped and inserted, and
                    // the insert result becomes the returned id.
                    entity.userAction.watchlist_at = Timestamp.now()
                    val insert = mvDatabase.getMovieDao().insert(
                        entity
                    )
                    insert
                }
            }
            is ShowEntity -> {
                // Shows go through getWatchDao with the same update-or-insert steps.
                watchID = mvDatabase.getWatchDao().getByIds(entity.ids)?.let {
                    it.userAction.watchlist_at = Timestamp.now()
                    val update = mvDatabase.getWatchDao().update(it)
                    if (update > 0) it._id
                    else -1L
                } ?: kotlin.run {
                    entity.userAction.watchlist_at = Timestamp.now()
                    val insert = mvDatabase.getWatchDao().insert(
                        entity
                    )
                    insert
                }
            }
            is EpisodeEntity -> {
                // Episodes go through getShowDao in the same way.
                watchID = mvDatabase.getShowDao().getByIds(entity.ids)?.let {
                    it.userAction.watchlist_at = Timestamp.now()
                    val update = mvDatabase.getShowDao().update(it)
                    if (update > 0) it._id
                    else -1L

                } ?: kotlin.run {
                    entity.userAction.watchlist_at = Timestamp.now()
                    val insert = mvDatabase.getShowDao().insert(
                        entity
                    )
                    insert
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return watchID
    }

    /**
     * Returns the result of the Trakt adder's syncEntity for this entity, unchanged.
     */
    override fun isStale(entity: EntityBase): Boolean =
        traktWatchlistAdder.syncEntity(entity)

}
