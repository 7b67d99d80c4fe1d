/*
 * MyListFragment shows the user's list as tabs, with one BrowseFragment page for each category
 * from MyListViewModel. Each time the categories are emitted, a new MyPagerAdapter and
 * TabLayoutMediator are attached, and the tab strip is scrolled to the current page. The filter
 * actions (menu item, filter button and entity click) all open MyListFragment2 through the
 * MenuManagerFragment found by tag. The sync actions check the stored token: with one they go to
 * the sync screen, and without one they show a snackbar that leads to accounts. onResume refreshes
 * the paged data of every child page.
 */
package com.dorroro.home.ui.mylist

import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.navigation.navigateDefault
import ui.menu.MenuManagerFragment
import com.domain.persistence.entities.EntityBase
import app.tv.databinding.BaseTabPagerBinding
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.CategoryEntity
import com.dorroro.ads.R as AdsR
import com.dorroro.home.ui.browse.BrowseFragment
import com.dorroro.home.ui.home.menu.MyListFragment2
import com.dorroro.home.ui.mylist.viewmodel.MyListViewModel
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MyListFragment : MyListBaseFragment<BaseTabPagerBinding>(), MenuProvider {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private val viewModel: MyListViewModel by viewModels()

    /**
     * The adapter is inner so it can reach the enclosing fragment's childFragmentManager and
     * activity. Page count and order follow categories: with three categories, positions 0 to 2
     * map to BrowseFragment.newInstance(categories[0]) through
     * BrowseFragment.newInstance(categories[2]).
     */
    inner class MyPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        val categories: List<CategoryEntity>,
    ) : FragmentStateAdapter(fm, lifecycle), BrowseFragment.EntityClickListener {

        // This is read from the enclosing fragment's child manager on each access, so it holds
        // whatever child fragments are attached at that moment.
        val fragments: List<Fragment>
            get() = childFragmentManager.fragments

        // The clicked entity is not used: any click opens MyListFragment2. If no fragment carries
        // the tag, the safe cast gives null and nothing is shown.
        override fun onEntityClicked(entity: EntityBase) {
            (requireActivity().supportFragmentManager
                .findFragmentByTag("MenuManagerFragmentTag") as? MenuManagerFragment)?.showMenu(
                MyListFragment2()
            )
        }

        override fun createFragment(position: Int): Fragment =
            BrowseFragment.newInstance(categories[position])

        override fun getItemCount() = categories.size

    }

    override val layoutId: Int get() = R.layout.fragment_mylist

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
    override fun onPrepareMenu(menu: Menu) {

    }

    /**
     * Returning true for the two handled ids consumes the event, while false lets other menu
     * providers handle the item.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

        return when (menuItem.itemId) {
            R.id.menu_filter -> {
                (requireActivity().supportFragmentManager
                    .findFragmentByTag("MenuManagerFragmentTag") as? MenuManagerFragment)?.showMenu(
                    MyListFragment2()
                )
                true
            }

            R.id.menu_sync -> {
                // isNullOrEmpty treats a missing token and an empty one alike, the same rule the
                // sync button applies with null and "".
                if (sharedPreferences.getString("trakt.access_token", null)
                        .isNullOrEmpty()
                ) showSnackbarWithAction(
                    Throwable(resources.getString(R.string.no_trakt_account)),
                    R.string.goto_setting
                ) {
                    findNavController().navigateDefault(AdsR.id.accountsFragment)
                }
                else findNavController().navigateDefault(AdsR.id.traktSyncFragment)

                true
            }

            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the provider is tied to the view lifecycle at RESUMED, its items are present
        // only while this view is resumed, and the provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewModel.categories.observe(viewLifecycleOwner) { list ->
            binding.viewPager.apply {
                // Each emission builds a fresh adapter from the new list, so pages are recreated
                // rather than updated in place.
                adapter = MyPagerAdapter(
                    childFragmentManager,
                    lifecycle,
                    list,
                )
                TabLayoutMediator(
                    binding.tabLayout,
                    this,
                    MyListItemsConsumer(list)
                ).attach()

                // This keeps the tab indicator on currentItem after the adapter has been swapped.
                binding.tabLayout.run { setScrollPosition(currentItem, 0f, true, true) }
            }
        }

        // syncButton and filterButton are nullable bindings, so layouts without them skip this
        // setup.
        binding.syncButton?.apply {
            // Visibility is decided once when the view is created, while the click handler below
            // reads the token again at click time.
            visibility = when (sharedPreferences.getString(
                "trakt.access_token",
                null
            )) {
                null, "" -> View.GONE
                else -> View.VISIBLE
            }
            setOnClickListener {
                when (sharedPreferences.getString("trakt.access_token", null)) {
                    null, "" -> {
                        showSnackbarWithAction(
                            Throwable(resources.getString(R.string.no_trakt_account)),
                            R.string.goto_setting
                        ) {
                            findNavController().navigateDefault(AdsR.id.accountsFragment)
                        }
                    }

                    else -> {
                        findNavController().navigateDefault(AdsR.id.traktSyncFragment)
                    }
                }
            }
        }


        binding.filterButton?.setOnClickListener {
            (requireActivity().supportFragmentManager
                .findFragmentByTag("MenuManagerFragmentTag") as? MenuManagerFragment)?.showMenu(
                MyListFragment2()
            )
        }

    }

    /**
     * Refresh runs on every BrowseFragment page before super.onResume.
     */
    override fun onResume() {
        // Reload the paged list of every tab when the screen comes back
        (binding.viewPager.adapter as MyPagerAdapter).fragments.forEach { fragment ->
            (fragment as BrowseFragment).adapter.refresh()
        }
        super.onResume()
    }

    override fun onMenuClosed(menu: Menu) {}

    companion object {
        const val defaultPosition = 0
    }
}
