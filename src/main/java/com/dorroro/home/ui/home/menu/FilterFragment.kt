/*
 * Shows a filter menu whose year, vote-average and include-adult rows read from and write into the
 * shared `filter` object. The handlers pass each change on through `changeCallback`.
 * `onViewCreated` fills the row texts and wires the rows to listeners picked by numeric kind. It
 * then builds the sort description from `sortFragment.sortValue`. The nested handler classes take
 * a selected value, where null means "Any", and update `filter`, the row label and the callback.
 */
package com.dorroro.home.ui.home.menu

import android.os.Bundle
import android.view.View
import app.detail.actions.ActionClickListener
import app.detail.actions.ClickHandler
import app.detail.actions.MenuClickListener
import app.model.Filter
import app.tv.databinding.BaseSortFilterBinding
import cloud.talrolor.sstream.tv.R

class FilterFragment : MenuListHiltFragment<BaseSortFilterBinding>() {
    override val title: String get() = resources.getString(R.string.filter_and_sort)

    /**
     * Must be assigned before the view is created. The handlers change this object in place rather
     * than replacing it.
     */
    lateinit var filter: Filter

    val sortFragment = SortFragment()
    var changeCallback: FilterChangeCallback? = null

    interface FilterChangeCallback {
        fun onFilterChanged()
    }

    override val layoutId: Int get() = R.layout.fragment_menu_filter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sortLayout.setOnClickListener(ClickHandler(this, 11))
        binding.sortLayout.requestFocus()

        // A null year or vote average shows as "Any".
        binding.textYearValue.text = filter.year?.toString() ?: "Any"
        binding.textVoteAverageValue.text = filter.voteAverage?.toString() ?: "Any"
        binding.switchIncludeAdult.isChecked = filter.includeAdult

        binding.layoutSelectYear.setOnClickListener(MenuClickListener(this, 6))
        binding.layoutVoteAverage.setOnClickListener(ActionClickListener(this, 5))
        // Kind 0 writes `filter.includeAdult` and notifies `changeCallback`.
        binding.switchIncludeAdult.setOnCheckedChangeListener(MenuCheckedListener(this, 0))

        // `sortValue` is key plus suffix, so "popularity.desc" splits into ["popularity", "desc"].
        // Any order other than "asc" gets the descending label.
        val sortValueParts = sortFragment.sortValue.split('.')
        for (sortData in SortFragment.sortOptions) {
            if (sortData.value == sortValueParts[0]) {
                binding.textSortDesc.text = String.format(
                    resources.getString(R.string.sort_desciption_format),
                    sortData.name,
                    resources.getString(
                        if (sortValueParts[1] == "asc") R.string.sort_label_order_ascending
                        else R.string.sort_label_order_descending
                    ),
                )
                // Returning on the first match skips the throw below.
                return
            }
        }
        // Reached only when no option value equals the sort key, and the exception then propagates
        // out of `onViewCreated`.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * A null selection clears the year filter.
     */
    class YearSelectedHandler(private val fragment: FilterFragment) : (Int?) -> Unit {
        override fun invoke(selected: Int?) {
            fragment.filter.year = selected
            fragment.binding.textYearValue.text = selected?.toString() ?: "Any"
            fragment.changeCallback?.onFilterChanged()
        }
    }

    class RatingSelectedHandler(private val fragment: FilterFragment) : (Int?) -> Unit {
        override fun invoke(selected: Int?) {
            // The Int rating is stored as a Float, so 7 becomes 7.0f. The label formats the Int
            // and shows "7".
            fragment.filter.voteAverage = selected?.toFloat()
            fragment.changeCallback?.onFilterChanged()
            fragment.binding.textVoteAverageValue.text = selected?.let { "$it" } ?: "Any"
        }
    }

    /**
     * Turns a sort change into a filter change for this fragment's listener.
     */
    class FilterChangeRelay(private val fragment: FilterFragment) : SortFragment.SortChangeCallback {
        override fun onSortChanged() {
            fragment.changeCallback?.onFilterChanged()
        }
    }
}
