/*
 * Rebuilds the category chips of a CategoriesTabFragment each time invoke receives a list of
 * CategoryEntity. The four chip groups are emptied, then each category becomes a chip in the group
 * for its type, with an icon for its source, and is pre-checked if the view model already lists it
 * as selected. Click handlers are attached only after every chip has been added, to the chips that
 * fragment.collectChips gathers from view.
 */
package cloud.talrolor.sstream.tv.setting.views.categories

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.CategoryEntity
import com.google.android.material.chip.Chip
import app.ui.databinding.groupEpisode
import app.ui.databinding.groupList
import app.ui.databinding.groupMovies
import app.ui.databinding.groupShows
import com.dorroro.setting.views.categories.CategoryChipClickListener as MenuClickListener

class CategoryChipsBinder(private val fragment: CategoriesTabFragment, private val view: View) :
    Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        // Unchecked cast: a value that is not a list fails here, before any group is cleared.
        val categories: List<CategoryEntity> = it as List<CategoryEntity>
        // All four groups are cleared first, so an empty list leaves every group empty and
        // repeated calls never duplicate chips.
        fragment.binding.groupMovies.removeAllViews()
        fragment.binding.groupShows.removeAllViews()
        fragment.binding.groupList.removeAllViews()
        fragment.binding.groupEpisode.removeAllViews()
        categories.forEach { category ->
            val chipParent = when {
                category.type == CategoryEntity.Type.Show -> {
                    fragment.binding.groupShows
                }
                category.type == CategoryEntity.Type.MIX -> {
                    fragment.binding.groupList
                }
                category.type == CategoryEntity.Type.Episode -> {
                    fragment.binding.groupEpisode
                }
                else -> {
                    fragment.binding.groupMovies
                }
            }
            // Inflated with attachToRoot false so the chip can be configured before addView places
            // it in the group.
            val chip = fragment.layoutInflater.inflate(
                R.layout.cat_chip_group_item_filter,
                chipParent, false
            )

            (chip as Chip).text = category.name
            val iconRes = if (category.source == CategoryEntity.Source.TRAKT) {
                R.drawable.trakt_icon
            } else {
                R.drawable.ic_tmdb_icon
            }
            // Without an attached context the chip keeps no source icon; text, tag and selection
            // are still set.
            val context: Context? = fragment.context
            if (context != null) {
                chip.chipIcon = context.getDrawable(iconRes)
            }
            // Storing the entity as the tag keeps the category reachable from the chip view alone.
            chip.tag = category
            // A null selection value leaves every chip unchecked; a category matched more than
            // once just sets the same flags again.
            fragment.viewModel.selectedCategoriesLiveData.value?.forEachIndexed { index, cat ->
                if (cat == category) {
                    chip.isChecked = true
                    chip.isSelected = true
                }
            }
            chipParent.addView(chip)
            chip.startAnimation(
                AnimationUtils.loadAnimation(
                    chip.context, android.R.anim.fade_in
                )
            )
            // Every chip asks for focus in turn, so the last one to take it keeps it.
            chip.requestFocus()
        }

        // Filled by collectChips after all additions, so the chips just added can be among those
        // collected.
        val chips = arrayListOf<Chip>()
        fragment.collectChips(
            view,
            chips,
        )
        chips.forEach { chip ->
            chip.setOnClickListener(MenuClickListener(fragment, 2))
            chip.setOnLongClickListener(
                ChipLongClickListener(fragment, 0)
            )
        }
    }

}
