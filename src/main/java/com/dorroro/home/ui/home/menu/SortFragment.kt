/*
 * Sort menu built from two inputs. A click in the list sets `sortKey`, and the asc/desc radio
 * group sets `sortSuffix` through `SortRadioListener` kind 1. Both paths rewrite `sort.sortBy` as
 * key plus suffix and then call `changeCallback`. `sort` is lateinit and must be set before
 * `onViewCreated`. The option list lives in the companion, so its selected flags are shared by
 * every instance.
 */
package com.dorroro.home.ui.home.menu

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.Sort
import app.tv.databinding.SortListBinding
import cloud.talrolor.sstream.tv.R
import decoration.ItemSpacingDecoration
import ui.sort.SortAdapter
import ui.sort.SortData

class SortFragment : MenuDialogHiltFragment<SortListBinding>() {

    companion object {
        /**
         * The `selected` flags on these entries outlive any single fragment, because the list is a
         * companion value.
         */
        val sortOptions = arrayListOf(
            SortData("Popularity", "popularity"),
            SortData("Release date", "release_date"),
            SortData("Revenue", "revenue"),
            SortData("Primary release date", "primary_release_date"),
            SortData("Original title", "original_title"),
            SortData("Vote_average", "vote_average"),
            SortData("Vote_count", "vote_count"),
        )
    }

    override val title: String get() = resources.getString(R.string.sort)

    lateinit var sort: Sort
    /**
     * The defaults give a `sortValue` of "popularity.desc".
     */
    var sortSuffix: String = ".desc"
    var sortKey = "popularity"

    val sortValue: String get() = sortKey + sortSuffix

    var changeCallback: SortChangeCallback? = null
    interface SortChangeCallback {
        fun onSortChanged()
    }

    override val layoutId: Int get() = R.layout.fragment_menu_sort_by

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Marks the option whose value equals the part of `sort.sortBy` before the first dot, so
        // "revenue.asc" selects Revenue.
        for (sortData in sortOptions) {
            sortData.selected = sortData.value == sort.sortBy.split('.')[0]
        }

        binding.sortAscButton.requestFocus()
        sortByAdapter = SortAdapter(
            sortOptions,
            SortItemClickHandler(this),
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = sortByAdapter
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext()))

        binding.sortGroup.setOnCheckedChangeListener(SortRadioListener(this, 1))
    }

    lateinit var sortByAdapter: SortAdapter

    class SortItemClickHandler(private val fragment: SortFragment) :
        (SortData, Int) -> Unit {
        override fun invoke(selected: SortData, clickPosition: Int) {
            // Selects the clicked row, then clears and redraws every other selected row, which
            // leaves exactly one selected.
            sortOptions[clickPosition].selected = true
            fragment.sortByAdapter.notifyItemChanged(clickPosition)
            for ((index, sortData) in sortOptions.withIndex()) {
                if (index != clickPosition && sortData.selected) {
                    sortData.selected = false
                    fragment.sortByAdapter.notifyItemChanged(index)
                }
            }
            // Only the key changes and the suffix is kept, so clicking Revenue under ".desc" gives
            // "revenue.desc".
            fragment.sortKey = selected.value
            fragment.sort.sortBy = fragment.sortValue
            fragment.changeCallback?.onSortChanged()
        }
    }
}
