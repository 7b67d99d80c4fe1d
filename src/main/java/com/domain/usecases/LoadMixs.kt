/*
 * Loads one page of items for a category and emits it as a single successful result.
 * produceResults hands the params to loadMixPage, which chooses a loader by the category's source
 * type. Feature lists go to TMDB discover or a Trakt list, generic categories go to the local list
 * use case, and search categories go to the TMDB category service. Each loader then branches on
 * the category's source. The page number from MixsParams is passed through unchanged to whichever
 * backend answers.
 */
package com.domain.usecases

import app.model.Profile
import com.core.domain.base.BaseInteractor
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.local.LoadMyList
import com.domain.usecases.trakt.TraktPagedSource
import com.uwetrottmann.tmdb2.entities.DiscoverFilter
import kotlinx.coroutines.flow.FlowCollector
import com.domain.persistence.entities.EntityBase
import app.profile.ProfileContext as TmdbRepository
import app.result.Resource
import tmdbapi.TmdbDiscoverService
import tmdbsource.TmdbCategoryService

class LoadMixs(
    private val traktUseCase: TraktPagedSource,
    private val tmdbRepository: TmdbRepository,
    private val tmdbCategories: TmdbCategoryService,
    paging: LoadMyList,
    private val localUseCase: LoadMyList,
    profile: Profile,
) : BaseInteractor<List<EntityBase>, LoadMixs.MixsParams>()  {

    /**
     * The whole page is loaded before anything is emitted, so each call emits exactly one Success,
     * and an exception from a loader propagates out of produceResults instead.
     */
    override suspend fun produceResults(flow: FlowCollector<Resource<List<EntityBase>>>, params: MixsParams) {
        flow.emit(
            Resource.Success(
                loadMixPage(params)
            )
        )
    }

    /**
     * Used for feature-list categories: entity.id feeds the TMDB DiscoverFilter or names the Trakt
     * list, depending on entity.source.
     */
    suspend fun loadTmdbOrTraktCategory(
        entity: CategoryEntity,
        page: Int
    ): List<EntityBase> {
        return when (entity.source) {
            // apply returns the list itself, so the result holds whatever addAll put in, or stays
            // empty.
            CategoryEntity.Source.TMDB ->
                ArrayList<EntityBase>().apply {
                    // Only page and the DiscoverFilter are set, and every other discover argument
                    // is null, so their positions must match the service's method signature.
                    // execute() runs synchronously on the calling thread. An unsuccessful status
                    // or null body leaves the list empty.
                    tmdbRepository.tmdb.retrofit().create(TmdbDiscoverService::class.java)
                        .discoverTv(
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            page,
                            null,
                            null,
                            null,
                            null,
                            DiscoverFilter(entity.id),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                        .execute()
                        .takeIf { it.isSuccessful }
                        ?.body()
                        ?.results
                        ?.also { this.addAll(it.map { show -> ShowEntity.fromTmdbShow(show!!) }) }
                }
            // Inside run, service, pageSize and sink resolve on traktUseCase, so the Trakt page
            // size comes from that source, not from MixsParams.
            CategoryEntity.Source.TRAKT ->
                traktUseCase.run {
                    val res: ArrayList<EntityBase> = ArrayList()
                    service.lists()
                        .items(entity.id, page, pageSize)
                        .execute()
                        .takeIf { it.isSuccessful }
                        ?.body()
                        ?.forEach {
                            // Items keep the list's order, and any other type string is dropped.
                            // For example, three "movie" items and one item of another type yield
                            // three entities.
                            when (it.type) {
                                "movie" -> res.add(com.domain.persistence.entities.MovieEntity.fromTraktMovie(it.movie))
                                "show" -> res.add(ShowEntity.fromTraktShow(it.show))
                                "episode" -> res.add(EpisodeEntity.fromTraktFeatureList(it.episode))
                            }
                        }
                    // The branch's value is what sink.process returns for the collected list,
                    // which is passed along even when the request failed and the list is empty.
                    sink.process(res)
                }
            CategoryEntity.Source.TVDB -> TODO()
            CategoryEntity.Source.IMDB-> TODO()
            CategoryEntity.Source.LOCAL-> TODO()
        }
    }

    suspend fun loadLocalCategory(entity: CategoryEntity, page: Int) =
        when (entity.source) {
            CategoryEntity.Source.TMDB -> TODO()
            CategoryEntity.Source.TRAKT -> TODO()
            CategoryEntity.Source.TVDB -> TODO()
            CategoryEntity.Source.IMDB-> TODO()
            // For LOCAL sources the page is read through localUseCase.loadCategory with the same
            // entity and page.
            CategoryEntity.Source.LOCAL-> localUseCase.loadCategory(entity, page)
        }



    suspend fun loadMixPage(params: MixsParams): List<EntityBase> {
        val entity = params.categoryEntity
        val page = params.page
        return when (entity.sourceType) {
            CategoryEntity.SourceType.Genre ->
                TODO("Not belong to LoadMixs")
            CategoryEntity.SourceType.FeatureList ->
                loadTmdbOrTraktCategory(entity, page)
            // Generic categories are read from local storage rather than from a remote service.
            CategoryEntity.SourceType.Generic ->
                loadLocalCategory(entity, page)
            // Search categories are looked up by name through loadTmdbCategory.
            CategoryEntity.SourceType.Search-> loadTmdbCategory(
                entity,
                page
            )
        }
    }

    /**
     * Not suspending. For TMDB it returns tmdbCategories.getCategory directly, keyed by
     * entity.name rather than entity.id, so these categories need a name the service knows.
     */
    fun loadTmdbCategory(entity: CategoryEntity, page: Int): ArrayList<EntityBase> {
        return when (entity.source) {
            CategoryEntity.Source.TMDB -> tmdbCategories.getCategory(page, entity.name)
            CategoryEntity.Source.TRAKT -> TODO()
            CategoryEntity.Source.TVDB -> TODO()
            CategoryEntity.Source.IMDB-> TODO()
            CategoryEntity.Source.LOCAL-> TODO()
        }

    }

    /**
     * page is forwarded as is to the TMDB, Trakt, local and category-service loaders, and nothing
     * in this class checks its range.
     */
    data class MixsParams(val categoryEntity: CategoryEntity, val page: Int) : com.core.domain.base.Params
}
