package com.dorroro.workers.update

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.domain.usecases.app.CheckUpdate as CheckUpdateUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

/**
 * Asks the update server for a newer version. Succeeds with the version's data (read by the
 * WorkInfo observers of the "check_new_version_woker" tag) only when one is available; no update
 * or an error ends the work as failure, so no dialog is offered.
 */
class CheckUpdate(
    context: Context,
    workerParameters: WorkerParameters,
    private val checkUpdate: CheckUpdateUseCase
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val updateData = try {
            checkUpdate()
        } catch (e: Exception) {
            AppLog.e(e)
            null
        } ?: return@withContext Result.failure()

        val output = Data.Builder()
            .putString(KEY_APK_URL, updateData.url)
            .putLong(KEY_APK_SIZE, updateData.size ?: 0L)
            .putString(KEY_APK_NAME, updateData.name)
            .putInt(KEY_APK_VERSION_CODE, updateData.versionCode ?: 0)
            .putString(KEY_APK_DESCRIPTION, updateData.description)
            .build()
        Result.success(output)
    }

    companion object {
        const val KEY_APK_URL = "apk_url"
        const val KEY_APK_SIZE = "apk_size"
        const val KEY_APK_NAME = "apk_name"
        const val KEY_APK_VERSION_CODE = "apk_version_code"
        const val KEY_APK_DESCRIPTION = "apk_description"
    }
}
