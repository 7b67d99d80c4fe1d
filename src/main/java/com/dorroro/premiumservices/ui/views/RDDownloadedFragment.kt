/*
 * Shows a paged list of downloaded items in a swipe-refresh recycler view and plays an entry when
 * asked. onViewCreated builds the adapter, binds it to the list and starts three collections tied
 * to the view lifecycle: paging data, downloaded items and load states. playDownload turns an
 * item's download link into a play request for the shared player.
 */
package com.dorroro.premiumservices.ui.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bindings.SwipeListBinding
import app.list.BaseListFragment
import app.belrenix.list.DownloadedItemAdapter
import decoration.ItemSpacingDecoration
import extensions.collectLatestPaging
import cloud.talrolor.sstream.tv.R
import com.domain.network.api.belrenix.model.BelreNixDownloadedObjectItem
import com.domain.network.api.belrenix.model.UnRestrictCheckObject
import com.domain.persistence.entities.StreamEntity
import com.dorroro.player.PlayRequest
import com.dorroro.player.PlayerManager
import com.dorroro.premiumservices.ui.viewmodels.RDDownloadPagingViewModel

/**
 * The fragment serves as its own refresh listener, link-selection listener and item listener, so
 * the adapter and swipe layout call back into it directly.
 */
class RDDownloadedFragment : HiltDownloadedBaseFragment<SwipeListBinding>(), SwipeRefreshLayout.OnRefreshListener,
    BelreNixLinksBottomSheet.OnLinkSelectedListener, BaseListFragment.ItemListener {

    override fun onLinkSelected(unRestrictObject: UnRestrictCheckObject) {
        showSnackBarInfo(unRestrictObject.link.toString())
    }

    override val layoutId = R.layout.realdedrid_downloaded_fragment

    override fun onItemClick(item: Any?) {
        val downloadItem = item as BelreNixDownloadedObjectItem
        showSnackBarInfo("Not yet implemented")

    }

    override fun onRefresh() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the view is built so the host includes this fragment's options menu.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The fragment outlives its view, so the list drops the adapter here; onViewCreated later
        // creates a new one.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The refresh gesture is off while paused and turned back on in onResume.
        binding.swipeRefresh.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        binding.swipeRefresh.isEnabled = true
    }

    internal val viewModel: RDDownloadPagingViewModel by viewModels()
    lateinit var adapter: DownloadedItemAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DownloadedItemAdapter(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener(this)
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext()))

        // Paging collection ends with the view's lifecycle, and load errors go to a snackbar
        // handler.
        viewLifecycleOwner.collectLatestPaging(viewModel.pagingData, ErrorSnackbarHandler(this))

        // launchWhenStarted suspends the collection while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { observeDownloaded() }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted { DownloadedLoadStateCollector(this@RDDownloadedFragment).collect() }
    }

    override fun playDownload(item: Any?) {
        val downloadItem = item as BelreNixDownloadedObjectItem
        // The same download link is both the entity's source and its resolved URL.
        val streamEntity = StreamEntity(downloadItem.download)
        streamEntity.resolvedUrl = downloadItem.download
        val request = PlayRequest(streamEntity, downloadItem.filename, null, 0L)
        // The parent fragment manager hosts the player's UI.
        PlayerManager.instance.play(
            playRequest = request,
            fragmentManager = parentFragmentManager
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
