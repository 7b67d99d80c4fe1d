/*
 * Syncs MIX categories from the TMDB and TRAKT sources at construction by merging the two use case
 * flows, so their emissions interleave in arrival order. Each Success list is appended to one
 * shared buffer, failures go to postError and load states to publishState on the base class. The
 * buffer is handed to categories only once the merged flow ends, and collection lives in
 * viewModelScope.
 */
package cloud.talrolor.sstream.tv.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.LoadingViewModel
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.AccountSyncUseCase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import app.result.Failure
import app.result.LoadState
import app.result.Success

class FeatureListViewModel(
    mvDatabase: MVDatabase,
    accountSyncUseCase: AccountSyncUseCase
) : LoadingViewModel() {
    private val loadedCategories = arrayListOf<CategoryEntity>()
    val categories = MutableLiveData<List<CategoryEntity>>()
    init {

        merge(
            accountSyncUseCase(
                AccountSyncUseCase.Params(
                    CategoryEntity.Source.TMDB,
                    CategoryEntity.Type.MIX
                )),
            accountSyncUseCase(
                AccountSyncUseCase.Params(
                    CategoryEntity.Source.TRAKT,
                    CategoryEntity.Type.MIX
                )
            )
        )
            .onEach {
                // The cast checks only that the data is a List, so a Success holding any other
                // type throws here while element types go unchecked.
                if (it is Success<*>) loadedCategories.addAll(it.data as List<CategoryEntity>)
                if (it is Failure) postError(it.throwable)
                if (it is LoadState) publishState(it)
            }
            // Publish everything gathered from both sources once they have finished
            .onCompletion { categories.value=loadedCategories }
            .launchIn(viewModelScope)
    }
}
