package com.dorroro.home

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import app.model.Filter
import app.model.Profile
import app.model.Sort
import app.modules.NetworkModule
import com.domain.nativelib.NativeLib
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.usecases.LoadMixs
import com.domain.usecases.LoadMovies
import com.domain.usecases.LoadShows
import com.dorroro.home.ui.browse.paging.BrowsePagingSource
import com.dorroro.home.ui.browse.paging.PageKey
import com.dorroro.home.ui.browse.viewmodel.BrowseViewModel
import com.google.gson.Gson
import core.AppContext
import kotlinx.coroutines.runBlocking
import network.tmdb.TmdbHttpClientFactory
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ReplacementServer
import tmdb.TmdbMovieSource

/** The phone browse grid: a genre category pages TMDB discover, narrowed by the filter and ordered by the sort. */
@RunWith(RobolectricTestRunner::class)
class BrowsePagingTest {

    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("nativelib.base", server.base())
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("nativelib.base")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs: SharedPreferences = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
    private val ok = OkHttpClient()
    private val tmdb = NetworkModule().provideTmdbClient(ok, NativeLib())
    private val profile = Profile(false, "en-US", "US")
    // One Sort and one Filter, as the app's singletons: the menus write them, the loaders read them.
    private val sort = Sort()
    private val filter = Filter()

    /** The use cases as ViewModelComponent builds them (that file is not in the build yet). */
    private fun make(type: Class<*>): Any = when (type) {
        Context::class.java -> app
        SharedPreferences::class.java -> prefs
        OkHttpClient::class.java -> ok
        NativeLib::class.java -> NativeLib()
        Gson::class.java -> Gson()
        MVDatabase::class.java -> MVDatabase.getInstance(app)
        TmdbHttpClientFactory::class.java -> tmdb
        Profile::class.java -> profile
        Sort::class.java -> sort
        Filter::class.java -> filter
        String::class.java -> ""
        Int::class.java -> 0
        Long::class.java -> 0L
        Boolean::class.java -> false
        AppContext::class.java -> NetworkModule().provideTraktApi(prefs, ok, NativeLib())
        network.tvdb.TvdbServices::class.java -> NetworkModule().provideTvdbApi(ok, NativeLib())
        TmdbMovieSource::class.java -> TmdbMovieSource(tmdb, profile, sort, filter)
        else -> requireNotNull(type.constructors.filter { !it.isSynthetic }.maxByOrNull { it.parameterCount }) { "no constructor: $type" }.let { c -> c.newInstance(*c.parameterTypes.map { make(it) }.toTypedArray()) }
    }

    private fun model(category: CategoryEntity) = BrowseViewModel(
        PagingConfig(20), make(LoadMovies::class.java) as LoadMovies, make(LoadShows::class.java) as LoadShows,
        make(LoadMixs::class.java) as LoadMixs, sort, filter, SavedStateHandle(mapOf("categoryEntity" to category))
    )

    private fun BrowsePagingSource.page(n: Int) = runBlocking {
        load(PagingSource.LoadParams.Refresh(PageKey(n), 20, false)).let {
            if (it is PagingSource.LoadResult.Error) throw it.throwable
            it as PagingSource.LoadResult.Page
        }
    }

    @Test
    fun genreGridPagesDiscoverWithTheChosenFilterAndSort() {
        val model = model(CategoryEntity(CategoryEntity.Source.TMDB, CategoryEntity.Type.Movie, 28, CategoryEntity.SourceType.Genre, "Action"))
        val source = BrowsePagingSource(make(LoadMovies::class.java) as LoadMovies, make(LoadShows::class.java) as LoadShows,
            make(LoadMixs::class.java) as LoadMixs, model.categoryEntity)

        val first = source.page(1)
        assertTrue(first.data.isNotEmpty())
        assertEquals(null, first.prevKey)
        assertEquals(2, first.nextKey?.pageNumber)

        // the filter menu picks a year, the sort menu the oldest first; the grid reloads
        val year = (first.data.first() as MovieEntity).general.releaseDate.let { java.util.Calendar.getInstance().apply { timeInMillis = it }.get(java.util.Calendar.YEAR) }
        filter.year = year
        sort.sortBy = "primary_release_date.asc"
        val filtered = source.page(1).data.map { it as MovieEntity }
        assertTrue(filtered.isNotEmpty())
        val years = filtered.map { java.util.Calendar.getInstance().apply { timeInMillis = it.general.releaseDate }.get(java.util.Calendar.YEAR) }
        assertTrue(years.toString(), years.all { it == year })
        val dates = filtered.map { it.general.releaseDate }
        assertEquals(dates.sorted(), dates)
    }
}
