/*
 * Shows or hides the downloaded screen's progress indicator from the paging adapter's load states;
 * collect suspends for as long as the flow keeps emitting.
 */
package com.dorroro.premiumservices.ui.views

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadedLoadStateCollector(private val fragment: RDDownloadedFragment) {

    suspend fun collect() {
        fragment.adapter.loadStateFlow.collect(DownloadedLoadStateSink(fragment))
    }

    private class DownloadedLoadStateSink<T>(private val fragment: RDDownloadedFragment) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Only the PagingSource states are checked and mediator states are ignored; for
            // example, refresh NotLoading with append Loading still shows the indicator.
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
