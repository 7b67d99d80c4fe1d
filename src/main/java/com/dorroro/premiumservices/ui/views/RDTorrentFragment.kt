/*
 * Shows a paged list of torrents and handles adding magnets, checking links against the cache and
 * resolving a chosen link. onViewCreated sets up the RecyclerView and adapter, then starts
 * observers. Paged data flows from RDTorrentPagingViewModel into the adapter, a failed refresh
 * shows a snackbar, and RDTorrentViewModel results go to TorrentLinksListHandler,
 * TorrentErrorViewHandler and TorrentPlaybackHandler. The menu item opens AddMagnetDialog, whose
 * dismissal calls onMagnetSubmitted. A downloaded torrent's links go to checkLinkForCache, and a
 * link picked from the bottom sheet goes to resolveLink.
 */
package com.dorroro.premiumservices.ui.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cloud.talrolor.sstream.tv.R
import com.domain.network.api.belrenix.model.BelreNixTorrentInfoObject
import com.domain.network.api.belrenix.model.UnRestrictCheckObject
import com.domain.persistence.entities.PremiumType
import com.dorroro.premiumservices.ui.viewmodels.RDTorrentPagingViewModel
import com.dorroro.premiumservices.ui.viewmodels.RDTorrentViewModel
import adapters.BaseListAdapter
import app.bindings.LoadingListBinding
import decoration.ItemSpacingDecoration
import kotlinx.coroutines.flow.collectLatest
import com.domain.persistence.entities.EntityBase
import subtitles.SubtitleService
import app.belrenix.list.TorrentInfoAdapter
import extensions.observe

class RDTorrentFragment : HiltTorrentBaseFragment<LoadingListBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    AddMagnetDialog.OnFinishListener,
    BelreNixLinksBottomSheet.OnLinkSelectedListener, MenuProvider,
    BaseListAdapter.OnItemListener {
    private companion object{
        const val NO_ARGS = 0
    }
    /**
     * A new adapter is created in each onViewCreated, so the adapter is tied to the current view
     * and not to the fragment instance.
     */
    lateinit var adapter: TorrentInfoAdapter
    private val pagingViewModel: RDTorrentPagingViewModel by viewModels()

    /**
     * Scoped to this fragment by viewModels(), so it keeps its state across view recreation and
     * configuration changes.
     */
    val torrentViewModel: RDTorrentViewModel by viewModels()

    var torrentItemListener: BelreNixLinksBottomSheet? = null
    lateinit var linkResolver: SubtitleService


    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.add_magnet, menu)
    }

    override val layoutId: Int
        get() = R.layout.realdedrid_torrent_fragment



    override fun onTorrentClicked(rdTorrentInfoObject: Any?) {
        // Any argument other than a BelreNixTorrentInfoObject throws ClassCastException here.
        val obj = rdTorrentInfoObject as BelreNixTorrentInfoObject
        showSnackBarInfo("Not yet implemented")
    }


    override fun onRefresh() {}

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so clearing it here stops the old RecyclerView from
        // being held after its view is destroyed.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so a
        // recreated view does not add the menu item twice.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        adapter = TorrentInfoAdapter(this)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        val decoration = ItemSpacingDecoration(requireContext())
        binding.recyclerView.addItemDecoration(decoration)


        viewLifecycleOwner.observe(pagingViewModel.failure, TorrentErrorHandler(this))

        // Feeds the paged torrent list into the adapter
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pagingViewModel.pagingData.collectLatest {
                // The unchecked cast is not verified at runtime. Items of another type would fail
                // only later, when they are bound.
                @Suppress("UNCHECKED_CAST")
                adapter.submitData(it as PagingData<BelreNixTorrentInfoObject>)
            }
        }
        // Reports failed loads of the torrent list
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            adapter.loadStateFlow.collectLatest { loadStates ->
                val refreshState = loadStates.refresh
                // Only refresh errors are reported. A failed first load shows a snackbar, but a
                // failed append or prepend does not.
                if (refreshState is LoadState.Error) {
                    showSnackbarError(refreshState.error)
                }
            }
        }

        viewLifecycleOwner.observe(torrentViewModel.checkResults, TorrentLinksListHandler(this))
        viewLifecycleOwner.observe(torrentViewModel.failure, TorrentErrorViewHandler(this))
        viewLifecycleOwner.observe(torrentViewModel.resolvedLink, TorrentPlaybackHandler(this))
    }

    override fun onMenuClosed(menu: Menu) {

    }

    override fun onTorrentInfoReceived(torrentInfoObject: Any?) {
        // Callers must pass a BelreNixTorrentInfoObject, or the cast throws.
        val torrent = torrentInfoObject as BelreNixTorrentInfoObject
        // Only the exact status "downloaded" leads to a cache check. Any other status is shown to
        // the user as text.
        if(torrent.status == "downloaded") {
            // If links is null, nothing happens and no message is shown.
            torrent.links?.let { links ->
                torrentViewModel.checkLinkForCache(links)
            }
        }else {
            showSnackBarInfo(torrent.status.toString())
        }
    }

    override fun onMagnetSubmitted(text: String, ref: EntityBase?) {
        // An empty result from dismissing without typing is ignored. Whitespace-only text such as
        // " " passes this check.
        if(text.isNotEmpty()) {
            torrentViewModel.addTorrentAsMagnet(text, ref, PremiumType.Real_Debrid)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.add_magnet -> {


                    // Passing this as the listener means the dialog reports back here through
                    // onMagnetSubmitted.
                    AddMagnetDialog(this).apply {
                    show(this@RDTorrentFragment.parentFragmentManager, "add_magnet")
                }

                // Returning true marks the item as handled. Returning false lets other menu
                // providers handle it.
                true
            }

            else -> {
                false
            }
        }
    }

    override fun onLinkSelected(unRestrictObject: UnRestrictCheckObject) {
        val link = unRestrictObject.link
        // A null or empty link shows a message and sends no request to the view model.
        if (link.isNullOrEmpty()) {
            showSnackBarInfo("Can't resolve this link!!")
        } else {
            torrentViewModel.resolveLink(link)
        }
    }
}
