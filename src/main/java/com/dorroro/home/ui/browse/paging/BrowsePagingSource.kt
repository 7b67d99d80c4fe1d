/*
 * Supplies paged browse items for one category by calling the movie, show or mix use case chosen
 * from the category's type and source type. load turns a PageKey into a Page whose previous and
 * next keys step the page number by one. The fetch runs on the IO dispatcher, and a null list or a
 * thrown Exception becomes LoadResult.Error.
 */
package com.dorroro.home.ui.browse.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.LoadMixs
import com.domain.usecases.LoadMovies
import com.domain.usecases.LoadShows
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BrowsePagingSource(
        private val loadMovies: LoadMovies,
        private val loadShows: LoadShows,
        private val loadMixs: LoadMixs,
        private val category: CategoryEntity)
    : PagingSource<PageKey, Any>() {

    /**
     * A null refresh key leaves params.key null on refresh, so load restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<PageKey, Any>): PageKey? = null
    override suspend fun load(params: LoadParams<PageKey>): LoadResult<PageKey, Any> {
        val ret = try {
            val nextPage = params.key ?: PageKey(1)
            val list = withContext(Dispatchers.IO) {loadList(nextPage)}
            list?.let {
                // For example, page 1 has no previous key, and page 3 with 20 items gets keys 2
                // and 4. An empty list gives no next key, which ends appending.
                LoadResult.Page(
                        it,
                        if (nextPage.pageNumber - 1 <= 0) null else PageKey(nextPage.pageNumber - 1),
                        if (it.isNotEmpty()) PageKey(nextPage.pageNumber + 1) else null)
            } ?: LoadResult.Error<PageKey, Any>(Throwable("list null "));
        } catch (e: Exception) {
            LoadResult.Error<PageKey,Any>(e);
        };
        return ret;
    };

    /**
     * Loads the page's list according to the category's type and source type.
     */
    private suspend fun loadList(nextPage: PageKey): List<Any>? = when (category.type) {
        CategoryEntity.Type.Movie -> when (category.sourceType) {
            CategoryEntity.SourceType.Genre -> loadMovies.discoverByGenre(category, nextPage.pageNumber)
            CategoryEntity.SourceType.FeatureList -> TODO("belong LoadMixs Only")
            CategoryEntity.SourceType.Generic -> {
                loadMovies.getGeneric(category, nextPage.pageNumber)
            }
            CategoryEntity.SourceType.Search -> loadMovies.rejectSource(category)
        }
        CategoryEntity.Type.Show -> loadShows.fetchShows(LoadShows.LoadShowsParams(category, nextPage.pageNumber))
        // Types other than Movie, Show and MIX fall to the else branch and return null, which load
        // reports as the "list null" error.
        CategoryEntity.Type.MIX -> loadMixs.loadMixPage(LoadMixs.MixsParams(category, nextPage.pageNumber))
        else -> null
    }
}
