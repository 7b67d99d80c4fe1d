/*
 * Radio-group listener whose `kind` picks the target. Kind 0 stores `MyListFragment2`'s sort mode
 * in its preferences. Any other kind sets `SortFragment`'s `sortSuffix` and pushes the new
 * `sortValue` into `sort.sortBy` before calling `changeCallback`. If `kind` doesn't match the
 * fragment's real type, the cast throws `ClassCastException`.
 */
package com.dorroro.home.ui.home.menu

import android.widget.RadioButton
import android.widget.RadioGroup
import app.ui.TitledBindingFragment
import cloud.talrolor.sstream.tv.R

/**
 * Sort-order radio listener.
 * kind: 0 = MyListFragment2 (sort recently/asc/desc), otherwise = SortFragment (sort asc/desc)
 */
class SortRadioListener(
    private val target: TitledBindingFragment<*>,
    private val kind: Int,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val frag = target as MyListFragment2
                // The checked button's id is compared with the three sort buttons, and any other
                // id writes nothing.
                val id = group.findViewById<RadioButton>(checkedId).id
                if (id == R.id.buttonSortRecently) {
                    frag.sharedPreferences.edit()
                        .putString("pref_menu_mylist_sort_mode", "recently").apply()
                } else if (id == R.id.buttonSortAsc) {
                    frag.sharedPreferences.edit()
                        .putString("pref_menu_mylist_sort_mode", "az").apply()
                } else if (id == R.id.buttonSortDesc) {
                    frag.sharedPreferences.edit()
                        .putString("pref_menu_mylist_sort_mode", "za").apply()
                }
            }
            else -> {
                val frag = target as SortFragment
                // Only the asc and desc buttons change the suffix.
                val id = group.findViewById<RadioButton>(checkedId).id
                if (id == R.id.buttonSortAsc) {
                    frag.sortSuffix = ".asc"
                } else if (id == R.id.buttonSortDesc) {
                    frag.sortSuffix = ".desc"
                }
                // This runs for every checked id, so an unmatched id still rewrites `sortBy` with
                // the previous suffix and notifies.
                frag.sort.sortBy = frag.sortValue
                frag.changeCallback?.onSortChanged()
            }
        }
    }
}
