/*
 * Feeds the torrent view model's paging stream into the fragment's adapter.
 */
package com.dorroro.premiumservices.ui.views

import androidx.paging.PagingData
import kotlinx.coroutines.flow.collectLatest

internal class TorrentPagingObserver(private val fragment: RDTorrentFragment) {

    suspend fun observe() {
        // collectLatest cancels a pending submitData when a newer PagingData arrives, because
        // submitData suspends while its generation stays active.
        fragment.pagingViewModelLazy.value.pagingData.collectLatest(TorrentPagingDataSubmitter(fragment)::submit)
    }

    private class TorrentPagingDataSubmitter(private val fragment: RDTorrentFragment) {
        suspend fun submit(it: PagingData<Any>) {
            fragment.adapter.submitData(it)
        }
    }
}
