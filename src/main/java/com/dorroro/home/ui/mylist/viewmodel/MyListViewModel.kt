/*
 * Publishes a fixed list of three local categories (history, collection and watchlist) through
 * LiveData and rebuilds it when any of four menu preferences changes. The list is built once in
 * init, then the view model registers itself as a preference listener, and it unregisters in
 * onCleared. The rebuilt list has the same three entries, so observers simply receive a fresh list
 * instance.
 */
package com.dorroro.home.ui.mylist.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.base.LoadingViewModel
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity

class MyListViewModel(
    mvDatabase: MVDatabase,
    private val preferences: SharedPreferences
) : LoadingViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned through value, which must happen on the main thread.
     */
    val categories = MutableLiveData<List<CategoryEntity>>()

    // Preference keys whose change requires the category list to be rebuilt
    private val prefKeys = listOf(
        "pref_menu_include_shows",
        "pref_menu_include_movies",
        "pref_menu_include_episodes",
        "pref_menu_mylist_sort_mode"
    )

    /**
     * Loading before registering means observers hold a list before any change callback can
     * arrive.
     */
    init {
        loadCategories()
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun loadCategories() {
        // Each category id is its Generic enum ordinal, so reordering that enum changes the ids.
        val cat0 = CategoryEntity(
            CategoryEntity.Source.LOCAL,
            CategoryEntity.Type.MIX,
            CategoryEntity.Generic.Watched.ordinal,
            CategoryEntity.SourceType.Generic,
            "History"
        )

        val cat1 = CategoryEntity(
            CategoryEntity.Source.LOCAL,
            CategoryEntity.Type.MIX,
            CategoryEntity.Generic.Collections.ordinal,
            CategoryEntity.SourceType.Generic,
            "Collection"
        )

        val cat2 = CategoryEntity(
            CategoryEntity.Source.LOCAL,
            CategoryEntity.Type.MIX,
            CategoryEntity.Generic.WatchList.ordinal,
            CategoryEntity.SourceType.Generic,
            "Watchlist"
        )

        val collections = listOf(cat0, cat1, cat2)

        categories.value = collections
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        // A null key never matches a listed key, so nothing is reloaded.
        if (key in prefKeys) {
            loadCategories()
        }
    }
}
