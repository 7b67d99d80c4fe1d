/*
 * Writes the movies switch state to "pref_menu_include_movies", which `MyListFragment2` reads back
 * as the switch's initial state.
 */
package com.dorroro.home.ui.home.menu

import android.widget.CompoundButton

class MoviesToggleListener(private val fragment: MyListFragment2) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.sharedPreferences.edit()
            .putBoolean("pref_menu_include_movies", isChecked).apply()
    }
}
