package com.dorroro.setting.views.categories

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip

/**
 * A category chip of the settings tabs: checking it puts its category on the home, unchecking
 * takes it off (saved when the tab closes). type tells the tab: 9 this package's, 2 the TV one.
 */
class CategoryChipClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = when (type) {
            9 -> (fragment as CategoriesTabFragment).viewModel
            else -> (fragment as cloud.talrolor.sstream.tv.setting.views.categories.CategoriesTabFragment).viewModel
        }
        val chip = view as Chip
        if (chip.isChecked) model.addCategory(chip) else model.removeCategory(chip)
    }
}
