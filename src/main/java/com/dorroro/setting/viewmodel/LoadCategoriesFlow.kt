/*
 * Loads the categories for one source by merging three use-case flows, one each for Movie, Show
 * and MIX. It collects them in viewModelScope, while this function stays suspended on the database
 * flow of categories stored for that source. Results build up in loadedCategories and are set
 * whole on categoriesLiveData, and stored rows replace selectedCategoriesLiveData.
 */
package com.dorroro.setting.viewmodel

import androidx.lifecycle.viewModelScope
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.AccountSyncUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.result.Failure
import app.result.LoadState
import app.result.Success

internal suspend fun CategoriesTabViewModel.loadCategoriesFlow(source: CategoryEntity.Source) {
    merge(
        categoryUseCase.execute(option = AccountSyncUseCase.Params(source, CategoryEntity.Type.Movie)),
        categoryUseCase.execute(option = AccountSyncUseCase.Params(source, CategoryEntity.Type.Show)),
        categoryUseCase.execute(option = AccountSyncUseCase.Params(source, CategoryEntity.Type.MIX))
    ).onEach {
        when (it) {
            is Success -> {
                // Results are appended rather than replaced, so each success from any of the three
                // flows grows the same list before it is set on the LiveData.
                loadedCategories.addAll(it.value)
                categoriesLiveData.value = loadedCategories
            }
            is Failure -> {
                postError(it.throwable)
            }
            is LoadState -> {
                publishState(it)
            }
        }
    }.launchIn(viewModelScope)

    // collect suspends here for as long as the database flow keeps emitting, so this function does
    // not return while it is active.
    database.categoryDao.getCategories(source).collect {
        // Each emission switches to the main thread before setting LiveData.value and hands out a
        // fresh mutable copy of the rows.
        withContext(Dispatchers.Main) {
            selectedCategoriesLiveData.value = it.toMutableList()
        }
    }
}
