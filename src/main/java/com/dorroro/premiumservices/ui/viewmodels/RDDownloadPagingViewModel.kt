/*
 * Exposes pages from the injected source factory as a flow: the Pager takes a fresh source on each
 * refresh, and cachedIn keeps the pages in viewModelScope for later collectors.
 */
package com.dorroro.premiumservices.ui.viewmodels

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.base.LoadingViewModel
import com.dorroro.premiumservices.paging.belrenix.downloaded.RDDownloadPagingSource

class RDDownloadPagingViewModel(
    RDDownloadPagingSource: () -> RDDownloadPagingSource,
    pagingConfig: PagingConfig
) : LoadingViewModel() {

    val pagingData = Pager(
        config = pagingConfig,
        pagingSourceFactory = RDDownloadPagingSource
    ).flow.cachedIn(viewModelScope)

}
