/*
 * Menu that mirrors three include toggles and a list sort mode kept in `sharedPreferences`.
 * `sharedPreferences` is lateinit and must be assigned before the view is created. `onViewCreated`
 * sets every check state from stored values first and only then attaches the listeners. Because of
 * that order, restoring the state fires no listener, and no value is written back. Afterwards each
 * listener persists its own key as soon as the user changes it.
 */
package com.dorroro.home.ui.home.menu

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import app.detail.actions.ActionClickListener
import app.tv.databinding.FilterSortBindingBase
import cloud.talrolor.sstream.tv.R

class MyListFragment2 : MenuSettingsHiltFragment<FilterSortBindingBase>() {
    override val title: String get() = requireActivity().getString(R.string.filter_and_sort)

    override val layoutId: Int get() = R.layout.fragment_menu_mylist
    lateinit var sharedPreferences: SharedPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.b.requestFocus()
        // When a key is missing, shows and movies default to checked and episodes to unchecked.
        binding.f.isChecked = sharedPreferences.getBoolean("pref_menu_include_shows", true)
        binding.e.isChecked = sharedPreferences.getBoolean("pref_menu_include_movies", true)
        binding.d.isChecked = sharedPreferences.getBoolean("pref_menu_include_episodes", false)
        // The stored values "recently", "az" and "za" map to the three radio buttons. Any other
        // value leaves the group as the layout set it.
        val sortMode = sharedPreferences.getString("pref_menu_mylist_sort_mode", "recently")
        if (sortMode != null) {
            if (sortMode == "recently") {
                binding.c.check(R.id.buttonSortRecently)
            } else if (sortMode == "az") {
                binding.c.check(R.id.buttonSortAsc)
            } else if (sortMode == "za") {
                binding.c.check(R.id.buttonSortDesc)
            }
        }

        binding.f.setOnCheckedChangeListener(ShowsToggleListener(this))
        binding.e.setOnCheckedChangeListener(MoviesToggleListener(this))
        // Kind 1 stores the episodes switch under "pref_menu_include_episodes".
        binding.d.setOnCheckedChangeListener(MenuCheckedListener(this, 1))
        // Kind 0 stores the chosen radio button as the sort mode string.
        binding.c.setOnCheckedChangeListener(SortRadioListener(this, 0))
        binding.a.setOnClickListener(ActionClickListener(this, 6))
    }
}
