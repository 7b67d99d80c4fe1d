/*
 * Shows one category as a paged grid whose column count comes from the screen width. Paged data
 * from BrowseViewModel streams into MediaListAdapter while the view is at least started. The same
 * adapter is refreshed on swipe-to-refresh and on filter changes. Item selections go to an
 * external EntityClickListener when one is set. Otherwise they open the filter menu through a
 * MenuManagerFragment found by tag, or show a snackbar when the category has no sort and filter
 * support. navigateToDetail routes movies, shows and episodes to their detail destinations with
 * the entity and its title in a bundle.
 */
package com.dorroro.home.ui.browse

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.dorroro.home.ui.browse.viewmodel.BrowseViewModel
import com.dorroro.home.ui.home.menu.FilterFragment
import dagger.hilt.android.AndroidEntryPoint
import app.tv.databinding.FragmentBrowseBinding
import extensions.observe
import ui.paging.PagingDataAdapterWrap as ItemAdapter
import kotlinx.coroutines.flow.collectLatest
import ui.mediaList.MediaListAdapter
import ui.menu.MenuManagerFragment
import com.domain.persistence.entities.EntityBase
import app.navigation.navigateWithBundle
import kotlin.math.roundToInt

@AndroidEntryPoint
class BrowseFragment : BrowseHiltFragment<FragmentBrowseBinding>(), SwipeRefreshLayout.OnRefreshListener,
    MenuProvider, FilterFragment.FilterChangeCallback, ItemAdapter.ItemListener {

    companion object {
        const val defaultCount = 0

        /** A grid of one category; BrowseViewModel reads it from the "categoryEntity" argument. */
        fun newInstance(category: com.domain.persistence.entities.CategoryEntity) =
            BrowseFragment().apply { arguments = bundleOf("categoryEntity" to category) }
    }

    override val layoutId = R.layout.fragment_browse
    /**
     * Scoped to this fragment, so it is recreated along with it; categoryEntity is read from it
     * for menu and filter decisions.
     */
    internal val viewModel: BrowseViewModel by viewModels()
    /**
     * When set, it takes every item selection and the filter menu is never shown from a selection.
     */
    var clickListener: EntityClickListener? = null
    /**
     * A fragment field that outlives each view, which is why onDestroyView detaches it from the
     * RecyclerView.
     */
    val adapter = MediaListAdapter(this)
    /**
     * Stays null until onViewCreated runs, and item selections before then do nothing.
     */
    var menuManager: FilterFragment? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the initial adapter to the RecyclerView
        binding.recyclerView.adapter = adapter

        // Calculate and set the span count for the grid layout manager
        val context = context
        if (context != null) {
            // The view usually has no width yet during onViewCreated, so the display width is the
            // usual source.
            val widthPx = if (view.width > 0) view.width else context.resources.displayMetrics.widthPixels
            val widthDp = context.resources.getDimension(com.dorroro.ads.R.dimen.entity_width)
            val marginDp = context.resources.getDimension(com.dorroro.ads.R.dimen.entity_margin)
            // getDimension returns pixels; with 1920 px, a 200 px entity and a 10 px margin this
            // gives 1920 / 220 ≈ 8.7, rounded to 9 columns.
            val spanCount = (widthPx / (widthDp + 2 * marginDp)).roundToInt()

            (binding.recyclerView.layoutManager as GridLayoutManager).spanCount = spanCount
            // Integer division gives each cell's width, for example 1920 / 9 = 213 px.
            adapter.widthPx = widthPx / spanCount
        }

        binding.loadingView.show()

        // The callback discards every emission, so this subscription has no visible effect here.
        viewLifecycleOwner.observe(viewModel.hasNoData, ThrowableIgnorer)

        // Collect data from the ViewModel and submit it to the adapter
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels a pending submitData when newer PagingData arrives, so only
            // the latest stream feeds the grid.
            viewModel.pagingData.collectLatest {
                @Suppress("UNCHECKED_CAST") adapter.submitData(it as androidx.paging.PagingData<EntityBase>)
            }
        }

        // Follow the adapter's load states
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            adapter.loadStateFlow.collect(ObserveDataChangesLambda.LoadStateCollector(this@BrowseFragment))
        }

        // Set up the menu provider for the activity
        (requireActivity() as MenuHost).addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Set the menu manager and change callback for the FilterFragment
        menuManager = FilterFragment().also { fragment ->
            fragment.changeCallback = this
        }
    }


    override fun onDestroyView() {
        // Detaching lets the destroyed RecyclerView be released while the adapter field lives on
        // for the next view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }


    /**
     * Reloads the paged data from the start, the same as a swipe refresh.
     */
    override fun onFilterChanged() {
        adapter.refresh()
    }

    override fun onPrepareMenu(menu: Menu) {

    }

    override fun onMenuClosed(menu: Menu) {
    }

    /**
     * Without a click listener, a selection opens the filter menu when the category supports sort
     * and filter, or a snackbar when it does not.
     */
    override fun onItemSelected(item: Any) {
        val entity = item as EntityBase
        if (clickListener == null) {
            menuManager?.let {
                val manager =
                    if (viewModel.categoryEntity.supportSortAndFilter()) it
                    else null
                if (manager != null) {
                    requireActivity()
                        .supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag")?.let { f ->
                            if (f is MenuManagerFragment)
                                // The menu opens only when the tagged fragment exists and is a
                                // MenuManagerFragment; otherwise nothing happens.
                                f
                            else
                                null
                        }?.showMenu(it)

                } else {
                    val msg =
                        resources.getString(
                            R.string.filter_not_supported
                        )
                    showSnackBarInfo(msg)
                }
            }
        } else {
            // The entity is passed on as is, and no navigation takes place from this path.
            clickListener!!.onEntityClicked(entity)
        }
    }

    override fun onRefresh() {
        adapter.refresh()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Categories without sort and filter support get no menu items, so the filter action never
        // appears for them.
        if (viewModel.categoryEntity.supportSortAndFilter()) {
            menuInflater.inflate(R.menu.browse_menu_list, menu)
            menu.findItem(R.id.menu_filter)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_filter) {
            // When menuManager is still null the item counts as handled but nothing opens.
            menuManager?.let {
                requireActivity()
                    .supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag")?.let { f ->
                        if (f is MenuManagerFragment)
                            f
                        else
                            null
                    }?.showMenu(it)
            }
            return true
        }
        return false
    }

    interface EntityClickListener {
        fun onEntityClicked(item: EntityBase)
    }

    /**
     * The entity is put under a type-specific key and the title under "title"; any other
     * EntityBase subtype leads to no navigation.
     */
    override fun navigateToDetail(item: Any) {
        val entity = item as EntityBase
        val controller = findNavController()
        if (entity is MovieEntity) {
            val bundle = bundleOf("movieEntity" to entity)
            bundle.putString("title", entity.general.title)
            navigateWithBundle(
                controller,
                com.dorroro.ads.R.id.movieDetailFragment,
                bundle
            )
        } else if (entity is ShowEntity) {
            val bundle = bundleOf("showEntity" to entity)
            bundle.putString("title", entity.general.title)

            navigateWithBundle(
                controller, com.dorroro.ads.R.id.showDetailFragment,
                bundle
            )
        } else if (entity is EpisodeEntity) {
            val bundle = bundleOf("episodeEntity" to entity)
            bundle.putString("title", entity.general.title)
            navigateWithBundle(
                controller, com.dorroro.ads.R.id.episodeDetailFragment,
                bundle
            )
        }

    }

}
