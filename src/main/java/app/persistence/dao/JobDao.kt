package app.persistence.dao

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
}
