/*
 * Lets a settings tab pick which categories of one source appear on the home screen. The source
 * comes from the saved-state key "source". Loading posts that source's stored categories as
 * selected and the full list, fetched through AccountSyncUseCase and cached in loadedCategories,
 * as available. Chip toggles only queue additions and removals, which onCleared writes to the
 * database in one transaction after the view model goes away.
 */
package com.dorroro.setting.viewmodel

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData
import app.base.LoadingViewModel
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.CategoryEntity.Source
import com.domain.usecases.AccountSyncUseCase
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first

class CategoriesTabViewModel(
    pref: SharedPreferences,
    gson: Gson,
    val categoryUseCase: AccountSyncUseCase,
    val database: MVDatabase,
    savedStateHandle: SavedStateHandle,
    val context: Context
) : LoadingViewModel() {
    val categoriesLiveData = MutableLiveData<List<CategoryEntity>>()
    val selectedCategoriesLiveData = MutableLiveData<List<CategoryEntity>>()
    /**
     * Cache of the last fetched list; it is reused while it holds entries of the requested source.
     */
    val loadedCategories = ArrayList<CategoryEntity>()

    lateinit var source: Source
    private val addedCategories = ArrayList<CategoryEntity>()
    private val removedCategories = ArrayList<CategoryEntity>()

    /**
     * The chip's tag must be a CategoryEntity, or the cast throws. The timestamp is set when the
     * addition is queued, not when it is written.
     */
    fun addCategory(chip: Chip) {
        val category = chip.tag as CategoryEntity
        viewModelScope.launch(Dispatchers.IO) {
            category.updateAt = System.currentTimeMillis()
            synchronized(addedCategories) { addedCategories.add(category) }
        }
    }

    fun removeCategory(chip: Chip) {
        val category = chip.tag as CategoryEntity
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(removedCategories) { removedCategories.add(category) }
        }
    }

    fun LoadCategoriesFlow(source: Source) {
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            // The categories of this source already on the home, which the tab shows checked.
            selectedCategoriesLiveData.postValue(database.categoryDao.getCategories(source).first())
            // Refetches when the cache is empty or has no entry of this source; for example, a
            // cache filled for one source is cleared and refilled when another source is
            // requested.
            if (loadedCategories.isEmpty() || loadedCategories.any { category -> category.source == source } == false) {
                loadingCountLiveData.postValue((loadingCountLiveData.value ?: 0) + 1)
                loadedCategories.clear()
                loadedCategories.addAll(categoryUseCase.GetAllCategories(source))
                // A copy is posted so that later clear and addAll calls on the cache do not change
                // the list observers hold.
                categoriesLiveData.postValue(ArrayList(loadedCategories))
                loadingCountLiveData.postValue((loadingCountLiveData.value ?: 0) - 1)
            } else {
                categoriesLiveData.postValue(ArrayList(loadedCategories))
            }
        }
    }

    init {
        // Without a "source" entry nothing loads and source stays uninitialized, so reading it
        // would throw.
        savedStateHandle.get<Int>("source")?.let {
            val source = Source.fromInt(it)
            this.source = source
            loadedCategories.clear()
            LoadCategoriesFlow(source)
        }
    }

    override fun onCleared() {
        // GlobalScope is used because viewModelScope is cancelled once onCleared runs, which would
        // drop the pending writes.
        GlobalScope.launch(Dispatchers.IO) {

            var db = MVDatabase.Builder.getInstance(context)
            // Pending additions and removals are written in one transaction
            db.beginTransaction()
            try {
                var adedCategories = addedCategories
                adedCategories.forEach { categoryEntity -> db.categoryDao.insert(categoryEntity) }
                var removedCategories = removedCategories
                categoryUseCase.RemoveCategories(removedCategories)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
}
