/*
 * Holds the browse screen's paging stream and the shared sort and filter state. The Pager builds a
 * fresh BrowsePagingSource from categoryEntity each time paging starts or is invalidated, and
 * cachedIn keeps the loaded pages for the life of viewModelScope. categoryEntity is lateinit, so
 * it must be restored in init before pagingData is first collected.
 */
package com.dorroro.home.ui.browse.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.base.LoadingViewModel
import app.model.Filter
import app.model.Sort
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.LoadMixs
import com.domain.usecases.LoadMovies
import com.domain.usecases.LoadShows
import com.dorroro.home.ui.browse.paging.BrowsePagingSource
import com.uwetrottmann.tmdb2.enumerations.SortBy

public class BrowseViewModel(config: PagingConfig, private val moviesUseCase: LoadMovies, private val showsUseCase: LoadShows, private val mixesUseCase: LoadMixs, private val sort: Sort, private val filter: Filter, savedStateHandle: SavedStateHandle) : LoadingViewModel() {
    lateinit var categoryEntity: CategoryEntity
    val hasNoData = androidx.lifecycle.MutableLiveData<Throwable>()
    val pagingData = Pager(config) {
        BrowsePagingSource(
            moviesUseCase,
            showsUseCase,
            mixesUseCase,
            categoryEntity
        )
    }.flow.cachedIn(viewModelScope)
    /**
     * Changes the shared sort and filter objects in place without invalidating pagingData.
     */
    fun resetFilters() {
        // Reset sort and filter
        sort.sortBy = SortBy.POPULARITY_DESC.toString()
        filter.year = null
        filter.voteAverage = null
    }

    init {
        // If the saved state has no "categoryEntity", the property stays uninitialized, and
        // building a paging source would then throw.
        savedStateHandle.get<CategoryEntity>("categoryEntity")?.let {
            categoryEntity = it
        }

    }
}
