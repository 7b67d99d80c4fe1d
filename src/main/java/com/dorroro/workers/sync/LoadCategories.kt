package com.dorroro.workers.sync

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.domain.persistence.MVDatabase
import com.domain.usecases.AccountSyncUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCategories(
    context: Context,
    workerParameters: WorkerParameters,
    mvDatabase: MVDatabase,
    loadCategories: AccountSyncUseCase
): CoroutineWorker(context, workerParameters){


    /**
     * Runs on the IO dispatcher instead of the worker's default dispatcher.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        TODO("net implement yet")
    }
}
