package app.runtime

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkInfo
import androidx.work.WorkManager

/**
 * The app's WorkManager entry: unique work chains with the policy given as a number, and the
 * live state of the work carrying a tag.
 */
class WorkManagerHelper private constructor(private val workManager: WorkManager) {

    /**
     * Begins the unique chain [uniqueWorkName]. [existingWorkPolicy] counts the ExistingWorkPolicy
     * constants from 1 (1 REPLACE, 2 KEEP, 3 APPEND, 4 APPEND_OR_REPLACE).
     */
    fun beginUniqueWork(
        uniqueWorkName: String,
        existingWorkPolicy: Int,
        work: OneTimeWorkRequest
    ): WorkContinuation =
        workManager.beginUniqueWork(uniqueWorkName, ExistingWorkPolicy.values()[existingWorkPolicy - 1], work)

    /** The WorkInfos of all work tagged [tag]. */
    fun getWorkInfoLiveData(tag: String): LiveData<List<WorkInfo>> =
        workManager.getWorkInfosByTagLiveData(tag)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): WorkManagerHelper =
            WorkManagerHelper(WorkManager.getInstance(context))
    }
}
