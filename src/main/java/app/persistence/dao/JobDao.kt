package app.persistence.dao

import com.domain.persistence.entities.JobEntity

interface JobDao {
    /**
     * Rows are filtered by the JobSource enum given.
     */
    fun getJobsBySource(source: JobEntity.JobSource): ArrayList<JobEntity>

    fun insertJob(job: JobEntity): Long

    fun updateJob(job: JobEntity): Int
}
