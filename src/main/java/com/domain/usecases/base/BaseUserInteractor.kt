package com.domain.usecases.base

import com.core.domain.base.BaseInteractor
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.EntityBase
import app.result.Resource
import app.result.Success
import kotlinx.coroutines.flow.FlowCollector

/**
 * Records a job row for each sync check and reports whether the entity can be served from local
 * data or needs a full sync.
 */
abstract class BaseUserInteractor(
    private val jobAction: JobEntity.JobAction,
    private val mvDatabase: MVDatabase
) : BaseInteractor<SyncResult?, BaseUserInteractor.Params>() {

    protected abstract fun isStale(baseEntity: EntityBase): Boolean?

    /**
     * A result of -1 or lower is treated as a failure.
     */
    protected abstract fun getLastSyncTime(baseEntity: EntityBase): Long?

    override suspend fun run(produce: FlowCollector<Resource<SyncResult?>>, params: Params) {
        val baseEntity = params.baseEntity

        //Get last sync time
        val lastSync = getLastSyncTime(baseEntity) ?: -1L

        //If negative value returned, we failed to get last sync time
        if (lastSync <= -1) {
            // The run ends here with an ERROR result, and no job row is written.
            produce.emit(Success(SyncResult(jobAction, SyncSource.ERROR, baseEntity)))
            return
        }

        //Insert a pending job for this entity
        val pendingJob = JobEntity(
            jobAction,
            JobEntity.JobSource.TRAKT,
            System.currentTimeMillis(),
            lastSync,
            baseEntity::class.java.simpleName
        )
        // This job is written before the staleness check, so a row exists even when the result is
        // LOCAL.
        mvDatabase.seasonDao.insertJob(pendingJob)

        //If the entity is stale, insert the job again and report a full sync
        return if (isStale(baseEntity) != true) {
            produce.emit(Success(SyncResult(jobAction, SyncSource.LOCAL, baseEntity)))
        } else {
            //attempt to insert again with the time reset
            val retryJob = JobEntity(
                jobAction,
                JobEntity.JobSource.TRAKT,
                0,
                lastSync,
                baseEntity::class.java.simpleName
            )
            // The second job uses 0 as its time instead of the current time. A stale entity still
            // produces Success, with source FULL.
            mvDatabase.seasonDao.insertJobOrIgnore(retryJob)
            produce.emit(Success(SyncResult(jobAction, SyncSource.FULL, baseEntity)))
        }
    }

    data class Params(
        val baseEntity: EntityBase
    ) : com.core.domain.base.Params
}
