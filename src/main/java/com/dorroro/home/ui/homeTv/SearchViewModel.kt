/*
 * Turns a query into a TMDB MIX search CategoryEntity and calls LoadMixs with it. The returned
 * flow is collected in viewModelScope, and only Success values reach resultsLiveData. Only the
 * latest query's collection keeps running.
 */
package com.dorroro.home.ui.homeTv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.LoadingViewModel
import logging.AppLog
import app.result.Success
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EntityBase
import com.domain.usecases.AppWorkerFactory
import com.domain.usecases.LoadMixs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(
    workerFactory: AppWorkerFactory,
    val searchUseCase: LoadMixs,
) : LoadingViewModel() {

    val queryLiveData = MutableLiveData<String>()
    val resultsLiveData = MutableLiveData<List<EntityBase>>()
    private var searchJob: Job? = null

    fun setQuery(query: String) {
        val cat = CategoryEntity(
            CategoryEntity.Source.TMDB,
            CategoryEntity.Type.MIX,
            0,
            CategoryEntity.SourceType.Search,
            query
        )

        val flow1 = searchUseCase.execute(
            LoadMixs.MixsParams(
                cat,
                1
            )
        )
        // Cancelling the previous collection first stops an older, slower search from overwriting
        // newer results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            flow1.collect { result ->
                when (result) {
                    is Success -> {
                        // Each Success replaces the whole list. Other result types leave the
                        // previous results unchanged.
                        resultsLiveData.value = result.value
                    }
                    else -> {
                    }
                }
            }
        }

        AppLog.log(query)
        // The query is published right after the search is launched, before any results arrive.
        queryLiveData.value = query
    }
}
