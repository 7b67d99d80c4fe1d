package com.dorroro.home.ui.home.menu

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * Checked-change listener shared by the menu fragments and Chip.
 * kind: 0 = FilterFragment.includeAdult, 1 = MyListFragment2 episodes toggle, otherwise = Chip's checked listener
 */
class MenuCheckedListener(
    private val target: Any,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val frag = target as FilterFragment
                frag.filter.includeAdult = isChecked
                frag.changeCallback?.onFilterChanged()
            }
            1 -> {
                val frag = target as MyListFragment2
                frag.sharedPreferences.edit()
                    .putBoolean("pref_menu_include_episodes", isChecked).apply()
            }
            else -> {
                // A chip: its ChipGroup keeps the checked state itself.
                target as Chip
            }
        }
    }
}
