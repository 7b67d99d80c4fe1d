/*
 * Loads one page of movies for a category and emits it as a single Success. produceResults
 * branches on the category's source type: generic lists go to getGeneric, which branches again on
 * the category's source (the local store, the TMDB loader, or one of the Trakt loaders picked by
 * category id), and genre lists go to discoverByGenre, which calls TMDB discover with the genre id
 * plus the sort and filter settings held by tmdbCategory. Network calls run synchronously through
 * execute() inside the suspend functions. Results from the box-office and genre paths are turned
 * into MovieEntity objects through the fromTraktMovie and fromTmdbMovie factories.
 */
package com.domain.usecases

import core.AppContext
import com.core.domain.base.BaseInteractor
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.usecases.local.LocalMoviesCategoryLoader
import com.domain.usecases.trakt.AnticipatedCategories
import com.domain.usecases.trakt.CollectedCategories
import com.domain.usecases.trakt.FullTraktCategories
import com.domain.usecases.trakt.ImagedCategories
import com.domain.usecases.trakt.TraktSource
import com.domain.usecases.trakt.TrendingCategories
import com.domain.usecases.trakt.WatchedCategories
import com.uwetrottmann.tmdb2.entities.DiscoverFilter
import com.uwetrottmann.tmdb2.enumerations.SortBy
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import app.model.Profile
import network.tmdb.TmdbHttpClientFactory
import app.result.Resource
import app.result.Success
import tmdb.TmdbCategoryLoader
import tmdb.TmdbMovieSource

/**
 * Each Trakt-backed generic list has its own injected loader field, and getGeneric picks one by
 * category id.
 */
class LoadMovies @Inject constructor(
        tmdb: TmdbHttpClientFactory,
        appContext: AppContext,
        mvDatabase: MVDatabase,
        profile: Profile,
        val tmdbCategory: TmdbMovieSource,
        val mostAnticipated: AnticipatedCategories,
        val popular: FullTraktCategories,
        val recommended: ImagedCategories,
        val mostWatched: WatchedCategories,
        val mostCollected: CollectedCategories,
        val boxOffice: TraktSource,
        val trending: TrendingCategories,
        val tmdbSource: TmdbCategoryLoader,
        val localMovies: LocalMoviesCategoryLoader

) : BaseInteractor<List<MovieEntity>, LoadMovies.Params>() {
    /**
     * One Success is emitted per call with whatever list the chosen path returns, which may be
     * empty; an exception thrown by a loader or request leaves this method without emitting
     * anything.
     */
    override suspend fun produceResults(flow: FlowCollector<Resource<List<MovieEntity>>>, params: Params) {
        val category = params.categoryEntity
        val forPage = params.page

        val res = when (params.categoryEntity.sourceType) {
            CategoryEntity.SourceType.Generic -> getGeneric(category, forPage)
            CategoryEntity.SourceType.Genre -> discoverByGenre(category, forPage)
            CategoryEntity.SourceType.Search -> rejectSource(category)
            CategoryEntity.SourceType.FeatureList -> TODO("belong LoadMixs Only")
        }
        flow.emit(Success(res))
    }

    /**
     * Category ids are matched against Generic ordinals, so a category's id must equal its enum
     * position. For example, an id equal to Trending.ordinal selects the trending loader. Ids that
     * match no listed ordinal yield an empty list rather than an error.
     */
    suspend fun getGeneric(category: CategoryEntity, forPage: Int): List<MovieEntity> {
        return when (category.source) {
            // Only Watched, Collections and WatchList are served from the local store, each passed
            // to localMovies as its enum value.
            CategoryEntity.Source.LOCAL -> when (category.id) {
                CategoryEntity.Generic.Watched.ordinal ->
                    localMovies.getMovies(CategoryEntity.Generic.Watched, forPage)
                CategoryEntity.Generic.Collections.ordinal ->
                    localMovies.getMovies(CategoryEntity.Generic.Collections, forPage)
                CategoryEntity.Generic.WatchList.ordinal ->
                    localMovies.getMovies(CategoryEntity.Generic.WatchList, forPage)
                else -> ArrayList()
            }
            // TMDB categories are handed whole to tmdbSource, whatever their id.
            CategoryEntity.Source.TMDB -> tmdbSource.load(category, forPage)
            CategoryEntity.Source.TRAKT -> when (category.id) {
                // Each Trakt loader's result is cast to List<MovieEntity> before it is returned.
                CategoryEntity.Generic.Trending.ordinal -> trending.load(category, forPage) as List<MovieEntity>
                CategoryEntity.Generic.MostAnticipated.ordinal -> mostAnticipated.load(category, forPage) as List<MovieEntity>
                CategoryEntity.Generic.Popular.ordinal -> popular.load(category, forPage) as List<MovieEntity>
                CategoryEntity.Generic.Recommmended.ordinal -> recommended.load(category, forPage) as List<MovieEntity>
                CategoryEntity.Generic.MostWatched.ordinal -> mostWatched.load(category, forPage) as List<MovieEntity>
                CategoryEntity.Generic.MostCollected.ordinal -> mostCollected.load(category, forPage) as List<MovieEntity>
                CategoryEntity.Generic.BoxOffice.ordinal -> {
                    val out: MutableList<MovieEntity> = ArrayList()
                    // box office is fetched page by page, 20 entries at a time
                    val response = boxOffice.service.customService().getBoxOffice(forPage, 20).execute()
                    // An unsuccessful response or a null body leaves out empty, but the empty list
                    // still goes through the sink.
                    if (response.isSuccessful) {
                        response.body()?.let {
                            it.forEach { box ->
                                out.add(MovieEntity.fromTraktMovie(box.movie))
                            }
                        }
                    }
                    // The box-office result is whatever boxOffice.sink.process returns for the
                    // converted list, not the raw list.
                    boxOffice.sink.process(out) as List<MovieEntity>
                }
                else -> ArrayList()
            }
            CategoryEntity.Source.TVDB -> TODO()
            CategoryEntity.Source.IMDB -> TODO()
        }

    }

    /**
     * The category id is used as the TMDB genre id in the discover filter, and forPage is passed
     * on as the discover page. Each call builds a new list.
     */
    fun discoverByGenre(category: CategoryEntity, forPage: Int): ArrayList<MovieEntity> {
        when (category.source) {
            CategoryEntity.Source.TMDB -> {
                val out = ArrayList<MovieEntity>()
                val service = tmdbCategory.serviceProvider.discoverService()
                val filter = DiscoverFilter(category.id)
                val page = forPage
                // The stored sortBy string must equal the toString of some SortBy constant. If
                // none matches, first() throws NoSuchElementException.
                val sort = SortBy.values().first { it.toString() == tmdbCategory.sort.sortBy }
                // includeAdult is sent as true only when set. Otherwise it is sent as null, so the
                // request carries no adult parameter; voteAverage and year are passed as stored.
                val f=tmdbCategory.filter
                // The arguments are positional, so their order must match discoverMovie's
                // parameter list. Moving one null would send a value under a different query
                // parameter.
                val response = service
                        .discoverMovie(null, null, sort, null, null,
                                null, if (f.includeAdult) true else null,
                                null, page, null, null,
                                null, null, null, null,
                                null,  f.voteAverage, null, null,
                                null, null, filter, null, null,
                                f.year, null, null, null, null,
                                null, null, null, null,
                               null
                        ).execute()
                // A failed request or a null body returns an empty list instead of raising an
                // error.
                if (response.isSuccessful) {
                    response.body()?.let {
                        it.results.forEach { movie ->
                            out.add(MovieEntity.fromTmdbMovie(movie))
                        }
                    }
                }
                return out
            }
            CategoryEntity.Source.TRAKT -> TODO("trakt haven't genre list")
            CategoryEntity.Source.TVDB -> TODO()
            CategoryEntity.Source.IMDB -> TODO()
            CategoryEntity.Source.LOCAL -> TODO()
        }
    }


    fun rejectSource(category: CategoryEntity):Nothing {
        when (category.source) {
            CategoryEntity.Source.TMDB -> TODO()
            CategoryEntity.Source.TRAKT -> TODO()
            CategoryEntity.Source.TVDB -> TODO()
            CategoryEntity.Source.IMDB -> TODO()
            CategoryEntity.Source.LOCAL -> TODO()
        }
    }


    /**
     * The page defaults to 1 when it is not given.
     */
    data class Params(val categoryEntity: CategoryEntity, val page: Int = 1) : com.core.domain.base.Params
}
