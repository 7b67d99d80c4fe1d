/*
 * Loads one page of a category and publishes it, together with that category and page, as a
 * CategoryHolderData in categoryData. The generic Up Next category is served from the provider
 * DAO's up-next episodes, each mapped to EpisodeEntity; every other category goes through the
 * LoadCategoryData use case, whose load states and failures are forwarded to the base class. Each
 * call launches its own collection in viewModelScope, and every result overwrites categoryData.
 */
package cloud.talrolor.sstream.tv.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.domain.persistence.entities.EntityBase
import app.base.LoadingViewModel
import app.result.Failure
import app.result.LoadState
import app.result.Success
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.usecases.LoadCategoryData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ListViewModel(
    val repository: LoadCategoryData,
    val mvDatabase: MVDatabase
):LoadingViewModel(){

    data class CategoryHolderData(
        val categoryEntity: CategoryEntity,
        val items:List<EntityBase>,
        val page:Int
    )

    val categoryData=MutableLiveData<CategoryHolderData>()

    fun loadCategoryData(categoryEntity: CategoryEntity,page:Int){
        // Up Next is read from the local database instead of the category source
        if(categoryEntity.sourceType== CategoryEntity.SourceType.Generic&&categoryEntity.id==
            CategoryEntity.Generic.UpNext.ordinal){
            // The query is called with 20 and 0 whatever page is asked for; page is only carried
            // into the holder.
            mvDatabase.providerDao.getUpNextEpisodes(20,0)
                .onEach {
                    categoryData.value=CategoryHolderData(categoryEntity,
                       it.map { EpisodeEntity.fromUpNextEpisodeEntity(it) }
                        ,page)
                }
                .launchIn(viewModelScope)
            // Returning here keeps the use case from also being called for Up Next.
            return
        }
        repository(
            LoadCategoryData.CategoryParams(
                categoryEntity,
                page
            )
        )
            .onEach {
                if(it is LoadState) publishState(it as LoadState)
                if(it is Failure) postError(it.throwable)
                if(it is Success<*>) {
                    categoryData.value =
                        CategoryHolderData(categoryEntity, it.data as List<EntityBase>,page)
                }
            }
            .launchIn(viewModelScope)
    }
}
