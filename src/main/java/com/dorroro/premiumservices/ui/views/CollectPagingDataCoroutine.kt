/*
 * Passes one PagingData snapshot of downloaded items to the fragment's adapter, suspending while
 * submitData runs.
 */
package com.dorroro.premiumservices.ui.views

import androidx.paging.PagingData
import com.domain.network.api.belrenix.model.BelreNixDownloadedObjectItem

internal suspend fun RDDownloadedFragment.collectPagingData(
     pagingData: PagingData<BelreNixDownloadedObjectItem>
 ) {
    adapter.submitData(pagingData)
}
