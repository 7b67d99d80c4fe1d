/*
 * Loads the categories of one account source, taken from the saved-state key "source". Two streams
 * feed the UI. The database's categories for that source go to allCategoriesLiveData. Account
 * syncs for movies, shows and mixed lists run at the same time, and their results are added to
 * categoryBuffer and published through categoriesLiveData, while errors and load states are passed
 * to the LoadingViewModel helpers.
 */
package cloud.talrolor.sstream.tv.setting.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.AccountSyncUseCase
import com.google.gson.Gson
import app.result.Failure
import app.result.LoadState
import app.result.Success
import app.base.LoadingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoriesTabViewModel(
    pref: SharedPreferences,
    gson: Gson,
    accountSyncUseCase: AccountSyncUseCase,
    mvDatabase: MVDatabase,
    savedStateHandle: SavedStateHandle,
) : LoadingViewModel() {

    val database = mvDatabase
    val categoriesLiveData = MutableLiveData<List<CategoryEntity>>()
    val allCategoriesLiveData = MutableLiveData<List<CategoryEntity>>()
    /**
     * Holds the results of all three sync streams together, so each Success adds to earlier
     * results instead of replacing them.
     */
    val categoryBuffer = arrayListOf<CategoryEntity>()

    init {
        // If the key is absent, nothing is loaded and both LiveData objects stay unset.
        savedStateHandle.get<Int>("source")?.let { sourceId ->
            val source = CategoryEntity.Source.fromInt(sourceId)
            categoryBuffer.clear()

            // The database flow is collected on IO. LiveData.value may only be set on the main
            // thread, hence the switch to Main for each emission.
            viewModelScope.launch(Dispatchers.IO) {
                database.getJobDao().getBySource(source).collect {
                    withContext(Dispatchers.Main) {
                        // Each emission is copied into a new list, so observers never hold the
                        // DAO's list instance.
                        allCategoriesLiveData.value = it.toMutableList()
                    }
                }
            }

            val movies = accountSyncUseCase(
                AccountSyncUseCase.Params(source, CategoryEntity.Type.Movie)
            )
            val shows = accountSyncUseCase(
                AccountSyncUseCase.Params(source, CategoryEntity.Type.Show)
            )
            val mix = accountSyncUseCase(
                AccountSyncUseCase.Params(source, CategoryEntity.Type.MIX)
            )
            // merge emits items from all three flows in the order they arrive. The buffer's order
            // therefore follows completion order: if shows finish first with 2 items and movies
            // then add 3, the buffer holds the 2 shows followed by the 3 movies.
            val result = merge(movies, shows, mix)
            // launchIn(viewModelScope) runs this block on the main dispatcher, which is what
            // allows the direct .value assignment below.
            result.onEach {
                if (it is Success) {
                    categoryBuffer.addAll(it.value)
                    // The same ArrayList instance is assigned every time. Observers are still
                    // notified, but each one receives that shared, growing list.
                    categoriesLiveData.value = categoryBuffer
                }
                if (it is Failure) {
                    postError(it.throwable)
                }
                if (it is LoadState) {
                    publishState(it)
                }
            }.launchIn(viewModelScope)
        }
    }

}
