/*
 * Hosts one CategoriesTabFragment at a time, starting with the TMDB source, and the bottom
 * navigation swaps between the Trakt, TMDB and local sources. Each tab gets its source id in its
 * arguments and this fragment as its listener. The tab reports its selected-category count back,
 * and the host shows that count as a badge on the matching navigation item. A tip snackbar
 * reappears on each view creation until its close action stores a preference flag.
 */
package com.dorroro.setting.views.categories

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.CategoryEntity
import com.dorroro.setting.viewmodel.CategoriesViewModel
import app.ui.databinding.BottomNavBaseBinding
import javax.inject.Inject

class CategoriesFragment2 : CategoriesBaseFragment<BottomNavBaseBinding>(),
    CategoriesTabFragment.CategoryChangeListener {

    private val viewModel: CategoriesViewModel by viewModels()

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override val layoutId: Int
        get() = R.layout.fragment_categories

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTabForSource(CategoryEntity.Source.TMDB)

        // Returning true keeps the item selected even for an unknown id, which maps to null and
        // leaves the current tab in place.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val tab = when (item.itemId) {
                R.id.action_trakt -> CategoryEntity.Source.TRAKT
                R.id.action_tmdb -> CategoryEntity.Source.TMDB
                R.id.action_custom -> CategoryEntity.Source.LOCAL
                else -> null
            }

            tab?.let { showTabForSource(it) }
            true
        }

        // The flag is set only from the snackbar's close action, so dismissing the tip any other
        // way shows it again next time.
        if (!sharedPreferences.getBoolean("pref_categories_tip", false)) {
            resources.getString(R.string.categories_tip).run {
                showSnackBarInfo(
                    msg = this,
                    actionNameRes = com.dorroro.ads.R.string.close
                ) {
                    sharedPreferences.edit {
                        putBoolean("pref_categories_tip", true)
                    }
                }
            }
        }
    }

    fun showTabForSource(source: CategoryEntity.Source) {
        val tab = CategoriesTabFragment().apply {
            arguments = bundleOf("source" to source.id)

            // The listener lives only on this instance, not in the arguments, so a tab recreated
            // by the system has none. Replacing the tab on every onViewCreated gives the shown tab
            // a fresh listener.
            listener = this@CategoriesFragment2
        }

        childFragmentManager.commit {
            // replace removes whatever tab the container held, so only the chosen source's tab
            // stays attached.
            replace(R.id.categoriesTabContainer, tab, CategoriesTabFragment::class.java.name)
        }
    }

    /**
     * Every menu item gets a badge, created hidden if it is missing, but only the item matching
     * the source is updated. For example, a Trakt count of 0 hides the Trakt badge, and a count of
     * 3 shows "3".
     */
    override fun onCategoryCountChanged(source: CategoryEntity.Source, count: Int) {
        binding.bottomNavigation.menu.forEach { item ->
            (binding.bottomNavigation.getBadge(item.itemId)
                ?: binding.bottomNavigation.getOrCreateBadge(item.itemId).apply { isVisible = false }).run {
                when {
                    source == CategoryEntity.Source.TRAKT && item.itemId == R.id.action_trakt -> {
                        number = count
                        isVisible = count > 0
                    }

                    source == CategoryEntity.Source.TMDB && item.itemId == R.id.action_tmdb -> {
                        number = count
                        isVisible = count > 0
                    }

                    source == CategoryEntity.Source.LOCAL && item.itemId == R.id.action_custom -> {
                        number = count
                        isVisible = count > 0
                    }
                }
            }
        }
    }

    companion object {
        private const val defaultIndex = 0
    }
}
