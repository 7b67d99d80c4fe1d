package app.persistence.dao

import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.JobEntity

interface JobDao {
    /**
     * Rows are filtered by the JobSource enum given.
     */
    fun getJobsBySource(source: JobEntity.JobSource): ArrayList<JobEntity>

    fun insertJob(job: JobEntity): Long

    fun updateJob(job: JobEntity): Int

    // The names the use cases call these by.

    fun findBySource(source: JobEntity.JobSource): ArrayList<JobEntity> = getJobsBySource(source)

    /** updateJob runs the DELETE statement keyed by action, source, entity id and type. */
    fun delete(job: JobEntity): Int = updateJob(job)

    /**
     * Inserts the job unless one with the same action, source, entity id and type is stored;
     * returns -1 then, as SQLite's INSERT OR IGNORE does.
     */
    fun insertJobOrIgnore(job: JobEntity): Long =
        if (getJobsBySource(job.source).any { it.equals(job as EntityBase) }) -1 else insertJob(job)
}
