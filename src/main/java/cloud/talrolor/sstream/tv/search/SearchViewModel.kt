/*
 * Turns a search string into a result list. setQuery wraps the text in a search-type mix category
 * and runs the LoadMixs use case for its first page. It then publishes successful results to
 * resultsLiveData, which SearchFragment observes.
 */
package cloud.talrolor.sstream.tv.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.LoadingViewModel
import app.result.Failure
import app.result.Loading
import app.result.Success
import logging.AppLog
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EntityBase
import com.domain.usecases.AppWorkerFactory
import com.domain.usecases.LoadMixs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SearchViewModel(appWorkerFactory: AppWorkerFactory, val useCase: LoadMixs) : LoadingViewModel() {
    val queryLiveData = MutableLiveData<String>()
    val resultsLiveData = MutableLiveData<List<EntityBase>>()
    private var searchJob: Job? = null
    fun setQuery(query: String) {
        // The query travels as the category's final argument, alongside a TMDB source, the MIX
        // type and the Search source type.
        val category = CategoryEntity(
            CategoryEntity.Source.TMDB, CategoryEntity.Type.MIX, 0,
            CategoryEntity.SourceType.Search, query
        )
        // Requests page 1 only; this class never asks for later pages.
        val params = LoadMixs.MixsParams(category, 1)
        // Each call cancels the previous collection and starts a new one in viewModelScope. Only Success replaces the results;
        // Loading and Failure keep the previous list.
        searchJob?.cancel()
        searchJob = useCase.execute(params).onEach {
            if (it is Loading)
                Unit
            if (it is Failure)
                Unit
            if (it is Success<*>)
                resultsLiveData.value = it.value as List<EntityBase>
        }.launchIn(viewModelScope)
        AppLog.log(query)
        // Holds the latest query text for observers, whether or not its search succeeds.
        queryLiveData.value = query
    }
}
