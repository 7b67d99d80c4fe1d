/*
 * Loads one page of show entities for a category, picking the data source from the category's
 * source type and then its source. Both run and fetchShows dispatch the same way: Genre categories
 * go to loadTmdbGenre, which queries TMDB's TV discover endpoint, and Generic categories go to
 * loadGeneric, which picks a Trakt loader, the TMDB category loader or the local shows loader.
 * fetchShows returns the list to its caller, while run wraps it in Success and emits it once to
 * the flow collector. Nothing is kept between calls beyond the injected loaders.
 */
package com.domain.usecases

import app.result.Resource
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import core.AppContext
import network.tmdb.TmdbHttpClientFactory
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.local.LocalShowsCategoryLoader
import tmdb.TmdbCategoryLoader
import tmdbapi.TmdbDiscoverService
import tmdb.TmdbMovieSource as TmdbGenreSource
import com.domain.usecases.trakt.AnticipatedCategories
import com.domain.usecases.trakt.CollectedCategories
import com.domain.usecases.trakt.FullTraktCategories
import com.domain.usecases.trakt.ImagedCategories
import com.domain.usecases.trakt.TrendingCategories
import com.domain.usecases.trakt.WatchedCategories
import com.uwetrottmann.tmdb2.entities.DiscoverFilter
import com.uwetrottmann.tmdb2.enumerations.SortBy
import app.model.Profile
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Inject

@FlowPreview
@ExperimentalCoroutinesApi
class LoadShows @Inject constructor(tmdbHttpClientFactory: TmdbHttpClientFactory,
                                    appContext: AppContext,
                                    mvDatabase: MVDatabase,
                                    profile: Profile,
                                    private val tmdbSource: TmdbCategoryLoader,
                                    private val traktMostAnticipated: AnticipatedCategories,
                                    private val traktPopular: FullTraktCategories,
                                    private val traktRecommended: ImagedCategories,
                                    private val traktMostWatched: WatchedCategories,
                                    private val traktMostCollected: CollectedCategories,
                                    private val traktTrending: TrendingCategories,
                                    private val tmdbGenres: TmdbGenreSource,
                                    private val localShows: LocalShowsCategoryLoader) : BaseInteractor<List<ShowEntity>, LoadShows.LoadShowsParams>() {

    /**
     * Carries the category and page number, which are handed unchanged to whichever loader the
     * dispatch picks; toString is overridden to print both fields in a compact form.
     */
    data class LoadShowsParams(val categoryEntity: CategoryEntity, val page: Int) : Params {
        override fun toString(): String = "Params(categoryEntity=$categoryEntity, page=$page)"
    }

    /**
     * TMDB categories go to tmdbSource whatever their id. For Trakt and local categories,
     * entity.id is compared with ordinals of CategoryEntity.Generic, so the stored id must equal
     * the enum constant's position. For example, a Trakt category whose id equals
     * Generic.Trending.ordinal goes to traktTrending. An id that matches none of the listed
     * constants gives an empty list, not an error.
     */
    suspend fun loadGeneric(entity: CategoryEntity, page: Int): List<ShowEntity> {
        return when (entity.source) {
            CategoryEntity.Source.TMDB      -> {
                tmdbSource.load(entity, page)
            }
            CategoryEntity.Source.TRAKT     -> {
                when (entity.id) {
                    CategoryEntity.Generic.Trending.ordinal        -> {
                        traktTrending.load(entity, page) as List<ShowEntity>
                    }
                    CategoryEntity.Generic.MostAnticipated.ordinal -> {
                        traktMostAnticipated.load(entity, page) as List<ShowEntity>
                    }
                    CategoryEntity.Generic.Popular.ordinal         -> {
                        traktPopular.load(entity, page) as List<ShowEntity>
                    }
                    CategoryEntity.Generic.Recommmended.ordinal    -> {
                        traktRecommended.load(entity, page) as List<ShowEntity>
                    }
                    CategoryEntity.Generic.MostWatched.ordinal     -> {
                        traktMostWatched.load(entity, page) as List<ShowEntity>
                    }
                    CategoryEntity.Generic.MostCollected.ordinal   -> {
                        traktMostCollected.load(entity, page) as List<ShowEntity>
                    }
                    else                                           -> {
                        arrayListOf()
                    }
                }
            }
            CategoryEntity.Source.TVDB      -> TODO()
            CategoryEntity.Source.IMDB      -> TODO()
            CategoryEntity.Source.LOCAL     -> {
                when (entity.id) {
                    // Local loaders get the Generic constant itself rather than the numeric id, so
                    // reordering the enum only changes which ids match here, not what getShows
                    // receives.
                    CategoryEntity.Generic.Watched.ordinal -> localShows.getShows(CategoryEntity.Generic.Watched, page)
                    CategoryEntity.Generic.Collections.ordinal -> localShows.getShows(CategoryEntity.Generic.Collections, page)
                    CategoryEntity.Generic.WatchList.ordinal -> localShows.getShows(CategoryEntity.Generic.WatchList, page)
                    else                       -> {
                        arrayListOf()
                    }
                }
            }
        }
    }

    /**
     * Builds a new discover service from tmdbGenres's Retrofit provider on every call and runs the
     * request with execute(), so the network call blocks the calling thread. The category id
     * becomes the genre filter, and the page, sort order and minimum vote average come from the
     * arguments and tmdbGenres.
     */
    fun loadTmdbGenre(entity: CategoryEntity, page: Int): ArrayList<ShowEntity> {
        return when (entity.source) {
            CategoryEntity.Source.TMDB      -> {
                val result = arrayListOf<ShowEntity>()

                val client = tmdbGenres.serviceProvider.retrofit().create(TmdbDiscoverService::class.java)
                val discoverFilter = DiscoverFilter(entity.id)
                // Matches the configured sort string against each SortBy constant's toString;
                // first throws NoSuchElementException when nothing matches, and that ends the load
                // before any request is made.
                val sortBy: SortBy = SortBy.values().first { it.toString() == tmdbGenres.sort.sortBy }
                // Only the sort, page, vote average and genre filter are set here; every other
                // discover argument is passed as null.
                val response = client
                        .discoverTv(
                                null,
                                sortBy,
                                null,
                                null,
                                null,
                                null,
                                null,
                                page,
                                null,
                                tmdbGenres.filter.voteAverage,
                                null,
                                discoverFilter,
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
                                null,
                                null)
                        .execute()
                // An unsuccessful HTTP status, a null body or null results all leave the list
                // empty, so the caller gets an empty page rather than an exception.
                if (response.isSuccessful) {
                    val r = response.body()
                    r?.results?.let {
                        for (tvshow in it) {
                            // The non-null assertion throws if the results list contains a null
                            // element, and the partly filled list is then discarded.
                            result.add(ShowEntity.fromTmdbShow(tvshow!!))
                        }
                    }
                }
                return result
            }
            CategoryEntity.Source.TRAKT     -> TODO("trakt haven't genre list")
            CategoryEntity.Source.TVDB      -> TODO()
            CategoryEntity.Source.IMDB      -> TODO()
            CategoryEntity.Source.LOCAL     -> TODO()
        }
    }

    /**
     * Declared to return Nothing, so it can serve as a when branch whose value fits any expected
     * type, as it does for Search in fetchShows and run.
     */
    fun checkUnsupported(it: CategoryEntity): Nothing {
        return when (it.source) {
            CategoryEntity.Source.TMDB      -> TODO()
            CategoryEntity.Source.TRAKT     -> TODO()
            CategoryEntity.Source.TVDB      -> TODO()
            CategoryEntity.Source.IMDB      -> TODO()
            CategoryEntity.Source.LOCAL     -> TODO()
        }
    }

    /**
     * Uses the same branches as run but returns the list instead of emitting it; when a source
     * type is handled differently, both methods need the same change to stay consistent.
     */
    suspend fun fetchShows(params: LoadShowsParams): List<ShowEntity> {
        val entity = params.categoryEntity
        val page = params.page
        // branches follow the declaration order of CategoryEntity.SourceType
        return when (entity.sourceType) {
            CategoryEntity.SourceType.Genre -> {
                loadTmdbGenre(entity, page)
            }
            CategoryEntity.SourceType.FeatureList -> TODO("belong LoadMixs Only")
            CategoryEntity.SourceType.Generic -> {
                loadGeneric(entity, page)
            }
            CategoryEntity.SourceType.Search -> checkUnsupported(entity)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Emits exactly one Success, even when the list is empty. Any exception thrown by a loader
     * leaves run before the emit, so nothing is emitted in that case.
     */
    override suspend fun run(flow: FlowCollector<Resource<List<ShowEntity>>>, params: LoadShowsParams) {
        val entity = params.categoryEntity
        val page = params.page
        // branches follow the declaration order of CategoryEntity.SourceType
        val result = when (entity.sourceType) {
            CategoryEntity.SourceType.Genre -> {
                loadTmdbGenre(entity, page) }
            CategoryEntity.SourceType.FeatureList -> TODO("belong LoadMixs Only")
            CategoryEntity.SourceType.Generic -> {
                loadGeneric(entity, page)
            }
            CategoryEntity.SourceType.Search -> checkUnsupported(entity)
            else -> throw NoWhenBranchMatchedException()
        }
        // The list is emitted only after the whole page has loaded; no loading state is emitted
        // first.
        flow.emit(Success(result))
    }
}
