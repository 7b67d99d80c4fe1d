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
                val chip = target as Chip
                // The chip's group is updated before the chip's own listener is called
                val listener = chip.k
                if (listener != null) {
                    val manager = (listener as nb.a_2).a
                    if (if (isChecked) manager.a(chip) else manager.e(chip, manager.e)) {
                        manager.d()
                    }
                }
                chip.j?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
