/*
 * Drives the torrent screen's progress indicator: observe suspends while it collects the adapter's
 * load states and toggles the indicator on each emission.
 */
package com.dorroro.premiumservices.ui.views

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

internal class TorrentLoadStateObserver(private val fragment: RDTorrentFragment) {

    suspend fun observe() {
        fragment.adapter.loadStateFlow.collect(TorrentLoadStateSink(fragment))
    }

    private class TorrentLoadStateSink<T>(private val fragment: RDTorrentFragment) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A PagingSource load in progress (refresh, prepend or append) shows the indicator,
            // and mediator states are not consulted; when none of the three is loading, the
            // indicator is hidden.
            val loadStates = (value as CombinedLoadStates).source
            if (loadStates.refresh is LoadState.Loading ||
                loadStates.prepend is LoadState.Loading ||
                loadStates.append is LoadState.Loading
            ) {
                fragment.binding.loadingProgress.show()
            } else {
                fragment.binding.loadingProgress.hide()
            }
        }
    }
}
