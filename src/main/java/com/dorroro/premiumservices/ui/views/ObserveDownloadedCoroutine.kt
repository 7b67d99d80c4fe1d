/*
 * Feeds each paging snapshot to the adapter, and collectLatest cancels the previous submission
 * when a newer one arrives.
 */
package com.dorroro.premiumservices.ui.views

import kotlinx.coroutines.flow.collectLatest

internal suspend fun RDDownloadedFragment.observeDownloaded() {
    viewModel.pagingData.collectLatest{
        collectPagingData(it)
    }
}
