/*
 * Sends locally queued Trakt jobs to the Trakt API. doWork needs a stored access token, reads
 * every job whose source is Trakt, loads the entity each job points to from the DAO matching its
 * entityType string, and hands the job and entity to syncToTrakt. syncToTrakt picks the uploader
 * from the job's action and deletes the job only when that upload reports success, so failed jobs
 * stay queued for a later run.
 */
package com.dorroro.workers.sync.trakt

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.JobEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import com.domain.persistence.entities.EntityBase
import core.AppContext
import app.trakt2.RemoveFromTraktWatchlist
import app.trakt2.TraktCollectionAdder
import app.trakt2.TraktCollectionRemover
import app.trakt2.TraktHistoryAdder
import app.trakt2.TraktHistoryRemover
import app.trakt2.TraktWatchlistAdder

class UploadTraktJob(
    context: Context,
    workerParameters: WorkerParameters,
    val mvDatabase: MVDatabase,
    val addToTraktCollections: TraktHistoryAdder,
    val removeFromTraktCollections: TraktCollectionAdder,
    val addToTraktWatchedList: TraktHistoryRemover,
    val removeFromTraktWatchedList: TraktCollectionRemover,
    val addToTraktWatchlist: TraktWatchlistAdder,
    val removeFromTraktWatchlist: RemoveFromTraktWatchlist,
    val appTrakt: AppContext
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val accessToken = appTrakt.preferences.getString(
            "trakt.access_token", null
        )
        // A missing or empty token fails the run before any job is read or removed.
        if (accessToken.isNullOrEmpty()) {
            return@withContext Result.Failure()
        }

        AppLog.debug("begin worker")
        // fetch unfinished job
        val jobs = mvDatabase.seasonDao.findBySource(JobEntity.JobSource.TRAKT)

        for (job in jobs) {
            // Jobs with any other entityType, or whose entity is no longer found, are skipped and
            // stay in the table. The upload results are ignored, so the worker still reports
            // success.
            when (job.entityType) {
                "MovieEntity" -> {
                    val entity = mvDatabase.movieDao.findById(job.entityId)
                    entity?.let { syncToTrakt(job, it) }
                }
                "EpisodeEntity" -> {
                    val entity = mvDatabase.showDao.findById(job.entityId)
                    entity?.let { syncToTrakt(job, it) }
                }
                "ShowEntity" -> {
                    val entity = mvDatabase.watchDao.findById(job.entityId)
                    entity?.let { syncToTrakt(job, it) }
                }
            }
        }

        AppLog.debug("end worker")
        return@withContext Result.Success()
    }

    suspend fun syncToTrakt(job: JobEntity, entity: EntityBase): Boolean {
        AppLog.debug("sync send to trakt ${job.actionId.name} ${entity}")
        // This when is used as an expression on the enum, so it must cover every action and a new
        // JobAction needs a branch here. UNKNOWN never uploads, so its job is never deleted.
        val result = when (job.actionId) {
            JobEntity.JobAction.UNKNOWN -> false
            JobEntity.JobAction.COLLECTION_ADD -> addToTraktCollections.syncEntity(entity)
            JobEntity.JobAction.COLLECTION_REMOVE -> removeFromTraktCollections.syncEntity(entity)
            JobEntity.JobAction.WATCHED_SET -> addToTraktWatchedList.syncEntity(entity)
            JobEntity.JobAction.WATCHED_REMOVE -> removeFromTraktWatchedList.syncEntity(entity)
            JobEntity.JobAction.WATCHLIST_ADD -> addToTraktWatchlist.syncEntity(entity)
            JobEntity.JobAction.WATCHLIST_REMOVE -> removeFromTraktWatchlist.syncEntity(entity)
        }
        // delete job after uploading to trakt
        AppLog.debug("delete job ${job.actionId.name} ${entity}")
        // The && short-circuits, so delete runs only after a successful upload. A delete count of
        // zero or less is only logged, and the upload result is still returned.
        if (result && mvDatabase.seasonDao.delete(job) <= 0) {
            AppLog.debug("Can't delete job when job done")
        }
        return result
    }

}
