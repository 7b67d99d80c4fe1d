package com.dorroro.workers.sync

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.result.Success
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.AccountSyncUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withContext

class LoadCategories(
    context: Context,
    workerParameters: WorkerParameters,
    private val mvDatabase: MVDatabase,
    private val loadCategories: AccountSyncUseCase
): CoroutineWorker(context, workerParameters){


    /**
     * Runs on the IO dispatcher instead of the worker's default dispatcher.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // The stored rows of TMDB and Trakt take the names their source gives them now; their
        // order (updateAt) and the rows the source no longer lists stay as they are.
        val stored = mvDatabase.getJobDao().getAllCategories().first()
        var loaded = false
        for (source in listOf(CategoryEntity.Source.TMDB, CategoryEntity.Source.TRAKT)) {
            for (type in listOf(CategoryEntity.Type.Movie, CategoryEntity.Type.Show)) {
                val categories = loadCategories(AccountSyncUseCase.Params(source, type))
                    .toList().firstNotNullOfOrNull { (it as? Success)?.value } ?: continue
                loaded = true
                for (category in categories) {
                    val old = stored.firstOrNull {
                        it.source == category.source && it.type == category.type && it.id == category.id && it.sourceType == category.sourceType
                    } ?: continue
                    if (old.name != category.name) mvDatabase.getJobDao().insertCategory(category.copy(updateAt = old.updateAt))
                }
            }
        }
        // Nothing loaded (no network) is tried again later.
        if (loaded) Result.success() else Result.retry()
    }
}
