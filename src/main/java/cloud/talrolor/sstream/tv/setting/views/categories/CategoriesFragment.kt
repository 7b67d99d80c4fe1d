/*
 * Shows a bottom navigation bar above a container that holds one category tab at a time. When the
 * view is created it puts a TMDB tab in that container, passes bottom-nav selections to a
 * TaggedHandler, and may show a tip. Each tab added here gets this fragment as its listener. The
 * tab then reports its selected-category count through updateCounts, which sets the badge on the
 * matching menu item. The tip keeps appearing until its close action saves a flag in shared
 * preferences.
 */
package cloud.talrolor.sstream.tv.setting.views.categories

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.ui.databinding.BottomNavBaseBinding
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.CategoryEntity.Source
import com.dorroro.setting.viewmodel.CategoriesViewModel
import handlers.TaggedHandler
import javax.inject.Inject

class CategoriesFragment : CategoriesFragmentBase<BottomNavBaseBinding>(),
    CategoriesTabFragment.TabCountListener {

    private val viewModel by viewModels<CategoriesViewModel>()

    /**
     * Must be injected before onViewCreated runs, because the tip check reads it there and a
     * lateinit field that is still unset throws.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Uses replace rather than add, so any tab already in categoriesTabContainer is removed. The
     * new tab reads the source's id from its "source" argument.
     */
    fun addCategoryTab(source: Source) {
        CategoriesTabFragment().apply {
            arguments = bundleOf(
                "source" to source.id
            )
            // Set before the commit so that counts the tab reports once its observers start reach
            // this fragment's badges.
            listener = this@CategoriesFragment
        }.also {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.categoriesTabContainer,
                    it,
                    CategoriesTabFragment::class.java.name
                )
                .commit()
        }
    }



    /**
     * Only the badge of the menu item matching the source changes; e.g. TRAKT with 3 shows "3" on
     * action_trakt, and a count of 0 hides it. Badges of other items are fetched if present but
     * left as they are; none is created for them.
     */
    override fun updateCounts(source: Source, count: Int) {
        val menu = binding.bottomNavigation.menu

        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            // Decides only whether a missing badge may be created. An item with no badge that does
            // not match is skipped by the continue below.
            val matches = when (menuItem.itemId) {
                R.id.action_trakt -> source == Source.TRAKT
                R.id.action_tmdb -> source == Source.TMDB
                R.id.action_custom -> source == Source.LOCAL
                else -> false
            }
            (binding.bottomNavigation.getBadge(menuItem.itemId)
                ?: if (matches) binding.bottomNavigation.getOrCreateBadge(menuItem.itemId) else continue)
                .run {
                    // Repeats the same match, so an existing badge on a non-matching item falls
                    // through every branch and keeps its number and visibility.
                    when {
                        source == Source.TRAKT && menuItem.itemId == R.id.action_trakt -> {

                            number = count
                            // The number is set even when it is hidden. A later count above zero
                            // then shows the new value.
                            isVisible = count > 0
                        }

                        source == Source.TMDB && menuItem.itemId == R.id.action_tmdb -> {

                            number = count
                            isVisible = count > 0
                        }

                        source == Source.LOCAL && menuItem.itemId == R.id.action_custom -> {
                            number = count
                            isVisible = count > 0
                        }
                    }
                }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_categories

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The TMDB tab is loaded first, whatever menu item the bar shows as selected.
        addCategoryTab(Source.TMDB)
        binding.bottomNavigation.setOnNavigationItemSelectedListener(
            TaggedHandler(this, 4)
        )
        // The flag defaults to false, so the tip appears on every view creation until it is stored
        // as true.
        if (!sharedPreferences.getBoolean("pref_categories_tip", false)) {
            val categories_tip = resources.getString(R.string.categories_tip)
            // The flag is written only in the callback passed here for the close action.
            showSnackBarInfo(categories_tip, R.string.close) {
                sharedPreferences.edit()
                    .putBoolean("pref_categories_tip", true).apply()
            }
        }
    }



}
