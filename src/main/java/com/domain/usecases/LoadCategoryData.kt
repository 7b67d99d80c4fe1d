package com.domain.usecases

import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.CategoryEntity.SourceType.FeatureList
import com.domain.persistence.entities.CategoryEntity.SourceType.Generic
import com.domain.persistence.entities.CategoryEntity.SourceType.Genre
import com.domain.persistence.entities.CategoryEntity.SourceType.Search
import com.domain.persistence.entities.CategoryEntity.Type.Episode
import com.domain.persistence.entities.CategoryEntity.Type.MIX
import com.domain.persistence.entities.CategoryEntity.Type.Movie
import com.domain.persistence.entities.CategoryEntity.Type.Show
import com.domain.persistence.entities.CategoryEntity.Type.Network
import com.domain.persistence.entities.ShowEntity
import kotlinx.coroutines.flow.FlowCollector
import com.domain.persistence.entities.EntityBase
import app.result.Resource
import app.result.Success

class LoadCategoryData(
    mvDatabase: MVDatabase,
    private val showLoader: LoadShows,
    private val movieLoader: LoadMovies,
    episodeLoader: LoadEpisodes,
    private val mixLoader: LoadMixs,
    lastWatchedEpisodes: LastWatchedEpisodes
) :
    BaseInteractor<List<EntityBase>, LoadCategoryData.CategoryParams>() {

    /**
     * Shared by every instance: the category and page loads now in flight.
     */
    companion object {
        val runningParams = arrayListOf<CategoryParams>()
    }

    override suspend fun run(
        collector: FlowCollector<Resource<List<EntityBase>>>,
        params: CategoryParams
    ) {

        // A repeat request for the same category hashCodeID and page while one is running returns
        // without emitting anything. showEntity is not compared.
        if (runningParams.find {
                it.categoryEntity.hashCodeID == params.categoryEntity.hashCodeID && it.page == params.page
            } != null)
            return

        // Added before loading and removed only once the loader returns.
        runningParams.add(params)

        val page = params.page

        val eList = params.categoryEntity.run {

            when (type) {
                Movie -> {
                    when (sourceType) {
                        Generic -> movieLoader.getGeneric(this, page)

                        // Search categories go to rejectSource, which takes no page.
                        Search -> movieLoader.rejectSource(this)

                        Genre -> movieLoader.discoverByGenre(this, page)

                        FeatureList -> {
                            TODO("belong LoadMixs Only")
                        }
                    }
                }

                Show -> {
                    showLoader.fetchShows(
                        LoadShows.LoadShowsParams(
                            this, page
                        )
                    )
                }

                Episode -> {
                    TODO()
                }
                Network -> TODO()
                MIX -> {
                    mixLoader.loadMixPage(
                        LoadMixs.MixsParams(
                            this, page
                        )
                    )
                }
            }
        }

        // Only one entry per category and page can be present, so removing by data class equality
        // drops this request's own entry.
        runningParams.remove(params)
        collector.emit(Success(eList))
    }

    data class CategoryParams(
        val categoryEntity: CategoryEntity,
        val page: Int,
        val showEntity: ShowEntity? = null
    ) : Params {
        override fun toString() =
            "Params(categoryEntity=$categoryEntity, page=$page, showEntity=$showEntity)"
    }
}
