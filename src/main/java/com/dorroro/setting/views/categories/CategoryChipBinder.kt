/*
 * Turns a list of categories into filter chips in the fragment's four chip groups, choosing each
 * chip's group by its category type, then attaches click and long-click listeners. It is a
 * function object, so it can be passed wherever a (List<CategoryEntity>) -> Unit is expected. Each
 * call clears and rebuilds every group, so the chips always match the latest list.
 */
package com.dorroro.setting.views.categories

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.ui.databinding.groupEpisode
import app.ui.databinding.groupList
import app.ui.databinding.groupMovies
import app.ui.databinding.groupShows
import com.dorroro.setting.views.categories.CategoryChipClickListener as MenuClickListener
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.views.categories.ChipLongClickListener
import com.domain.persistence.entities.CategoryEntity
import com.google.android.material.chip.Chip

class CategoryChipBinder(private val fragment: CategoriesTabFragment, private val view: View) :
    Function1<List<CategoryEntity>, Unit> {

    override fun invoke(categoryEntities: List<CategoryEntity>) {
        // Clears the movie, show, list and episode groups first, so calling this again with a new list
        // rebuilds them instead of appending duplicate chips.
        fragment.binding.groupMovies.removeAllViews()
        fragment.binding.groupShows.removeAllViews()
        fragment.binding.groupList.removeAllViews()
        fragment.binding.groupEpisode.removeAllViews()
        for (category in categoryEntities) {
            // Movies is the default group, so any type other than Show, MIX or Episode lands
            // there.
            var chipGroup: ViewGroup = fragment.binding.groupMovies
            if (category.type == CategoryEntity.Type.Show) {
                chipGroup = fragment.binding.groupShows
            } else if (category.type == CategoryEntity.Type.MIX) {
                chipGroup = fragment.binding.groupList
            } else if (category.type == CategoryEntity.Type.Episode) {
                chipGroup = fragment.binding.groupEpisode
            }
            // The chip is inflated with attachToRoot false so it picks up the group's layout
            // params. It is only added to the group by the explicit addView below.
            val chip = fragment.layoutInflater.inflate(
                R.layout.cat_chip_group_item_filter,
                chipGroup,
                false
            ) as Chip
            chip.text = category.name
            // Categories from Trakt get the Trakt icon, and every other source falls back to the
            // TMDB icon.
            val iconRes =
                if (category.source == CategoryEntity.Source.TRAKT) R.drawable.trakt_icon else R.drawable.ic_tmdb_icon
            val context: Context? = fragment.context
            // The fragment's context is null when the fragment is detached, and the chip is then
            // added without an icon.
            if (context != null) {
                chip.chipIcon = context.getDrawable(iconRes)
            }
            // Stores the category entity itself on the chip so it can be read back from the view
            // later.
            chip.tag = category

            // Mark chips whose category is already selected
            fragment.viewModel.selectedCategoriesLiveData.value?.forEach { selected ->
                if (selected == category) {
                    // The match uses ==, so CategoryEntity.equals decides it, not identity. A null
                    // selection list leaves every chip unchecked.
                    chip.isChecked = true
                    chip.isSelected = true
                }
            }
            chipGroup.addView(chip)
            chip.startAnimation(
                AnimationUtils.loadAnimation(
                    chip.context,
                    android.R.anim.fade_in
                )
            )
            chip.requestFocus()
        }
        // Listeners are attached in a second pass over the chips that collectChips gathers from
        // view, after every group has been filled.
        val chips = arrayListOf<Chip>()
        fragment.collectChips(view, chips)
        for (view in chips) {
            val chip = view as Chip
            chip.setOnClickListener(MenuClickListener(fragment, 9))
            chip.setOnLongClickListener(ChipLongClickListener(fragment, 1))
        }
    }
}
