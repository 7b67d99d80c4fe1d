/*
 * Watches the browse adapter's paging load states and mirrors them onto the fragment's views. When
 * invoked in a coroutine, ObserveDataChangesLambda collects the adapter's loadStateFlow until that
 * scope is cancelled, handing each CombinedLoadStates to LoadStateCollector. The collector toggles
 * the progress indicator, and once appending is finished it shows the empty view only if the
 * adapter holds no items.
 */
package com.dorroro.home.ui.browse

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.dorroro.ads.R
import app.tv.databinding.FragmentBrowseBinding
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveDataChangesLambda(private val fragment: BrowseFragment) :
        suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter.loadStateFlow
                .collect(LoadStateCollector(fragment))
    }

    class LoadStateCollector(private val fragment: BrowseFragment) : FlowCollector<CombinedLoadStates> {
        private val binding get() = fragment.binding as FragmentBrowseBinding
        override suspend fun emit(value: CombinedLoadStates) {
            // The spinner stays visible while any of the source refresh, prepend or append loads
            // is still running.
            val isDataLoad = value.source.refresh is LoadState.Loading
                    || value.source.prepend is LoadState.Loading
                    || value.source.append is LoadState.Loading
            if (!isDataLoad) binding.progress.hide()
            else binding.progress.show()


            if ((value.append as? LoadState.NotLoading)?.endOfPaginationReached == true) {
                binding.emptyView.setContentText(fragment.resources.getString(R.string.empty_text)
                        .format(fragment.viewModel.categoryEntity.name))
                // For example, an end-reached append with 0 items shows the empty view, while 1 or
                // more items hide it.
                binding.emptyView.visibility = if (fragment.adapter.itemCount < 1) View.VISIBLE else View.GONE

            }
        }

    }

}
