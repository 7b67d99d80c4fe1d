package com.dorroro.premiumservices.ui.viewmodels

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.LoadingViewModel
import com.dorroro.premiumservices.paging.belrenix.torrents.RDTorrentPagingSource
import kotlinx.coroutines.flow.Flow

class RDTorrentPagingViewModel(
    belreNixTorrentPagingDataSource: () -> RDTorrentPagingSource,
    pagingConfig: PagingConfig
) : LoadingViewModel() {

    /**
     * Pages come from a new source of the injected factory at each refresh, with the injected
     * config, cached in viewModelScope so later collectors share them.
     */
    val pagingData: Flow<PagingData<Any>> = Pager(
        config = pagingConfig,
        pagingSourceFactory = belreNixTorrentPagingDataSource
    ).flow.cachedIn(viewModelScope)

    /** Failures of the list, as the screen shows them. */
    val failure
        get() = errorLiveData
}
