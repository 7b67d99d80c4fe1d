/*
 * Supplies the home screen's category list, preferring a non-empty list saved under the
 * "categories" key and otherwise streaming categories from the job DAO. The database path wraps
 * the query in HomeCategoriesFlow, which sets categories for every list the query emits, and
 * launches it in viewModelScope so updates stop when the ViewModel is cleared.
 */
package cloud.talrolor.sstream.tv.main.home.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.domain.persistence.DatabaseHolder
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.FetchMediaDetails
import com.domain.usecases.LastWatchedEpisodes
import com.domain.usecases.LoadMixs
import com.domain.usecases.LoadMovies
import com.domain.usecases.LoadShows
import com.domain.usecases.LoadStats
import com.dorroro.ads.AdManager
import app.base.LoadingViewModel
import kotlinx.coroutines.flow.launchIn

class HomeViewModel(
    loadShows: LoadShows,
    loadMovies: LoadMovies,
    loadMixs: LoadMixs,
    lastWatchedEpisodes: LastWatchedEpisodes,
    loadStats: LoadStats,
    adManager: AdManager,
    mvDatabase: MVDatabase,
    preferences: SharedPreferences,
    mvDatabaseHolder: DatabaseHolder,
    fetchMediaDetails: FetchMediaDetails,
    savedStateHandle: SavedStateHandle
) : LoadingViewModel() {

    val categories = MutableLiveData<List<CategoryEntity>>()
    val showData= MutableLiveData<ShowEntity>()
    init {
        val savedCategories = savedStateHandle.get<List<CategoryEntity>>("categories")
        // Null and empty saved lists both fall through to the database, so a saved empty list is
        // never restored as it stands.
        if(!savedCategories.isNullOrEmpty()){
            categories.value=savedCategories!!
        } else {
            // The cast throws ClassCastException if the holder's value is not an MVDatabase.
            val dao = (mvDatabaseHolder.a as MVDatabase).jobDao
            HomeCategoriesFlow(dao.getCategories(),this)
                .launchIn(viewModelScope)
        }
    }
}
