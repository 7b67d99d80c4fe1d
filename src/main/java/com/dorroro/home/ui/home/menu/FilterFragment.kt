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
    override fun getTitle(): String = resources.getString(R.string.filter_and_sort)

    lateinit var filter: Filter

    val sortFragment = SortFragment()
    var changeCallback: FilterChangeCallback? = null

    interface FilterChangeCallback {
        fun onFilterChanged()
    }

    override fun getLayoutId(): Int = R.layout.fragment_menu_filter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.c.setOnClickListener(ClickHandler(this, 11))
        binding.c.requestFocus()

        binding.g.text = filter.year?.toString() ?: "Any"
        binding.f.text = filter.voteAverage?.toString() ?: "Any"
        binding.d.isChecked = filter.includeAdult

        binding.a.setOnClickListener(MenuClickListener(this, 6))
        binding.b.setOnClickListener(ActionClickListener(this, 5))
        binding.d.setOnCheckedChangeListener(MenuCheckedListener(this, 0))

        val sortValueParts = sortFragment.sortValue.split(*charArrayOf())
        for (sortData in SortFragment.sortOptions) {
            if (sortData.value == sortValueParts[0]) {
                binding.e.text = String.format(
                    resources.getString(R.string.sort_desciption_format),
                    sortData.name,
                    resources.getString(
                        if (sortValueParts[1] == "") R.string.sort_label_order_ascending
                        else R.string.sort_label_order_descending
                    ),
                )
                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    class YearSelectedHandler(private val fragment: FilterFragment) : (Int?) -> Unit {
        override fun invoke(selected: Int?) {
            fragment.filter.year = selected
            fragment.binding.g.text = selected?.toString() ?: "Any"
            fragment.changeCallback?.onFilterChanged()
        }
    }

    class RatingSelectedHandler(private val fragment: FilterFragment) : (Int?) -> Unit {
        override fun invoke(selected: Int?) {
            fragment.filter.voteAverage = selected?.toFloat()
            fragment.changeCallback?.onFilterChanged()
            fragment.binding.f.text = selected?.let { "$it" } ?: "Any"
        }
    }

    class FilterChangeRelay(private val fragment: FilterFragment) : SortFragment.SortChangeCallback {
        override fun onSortChanged() {
            fragment.changeCallback?.onFilterChanged()
        }
    }
}
