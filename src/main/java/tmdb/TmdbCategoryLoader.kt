/*
 * Turns a category and page number into entities: load maps category.id to a Generic constant and
 * category.type to movies or shows, and loadMovies or loadShows build the matching TMDB call.
 * results runs that call and unwraps its page, and each item becomes a MovieEntity or ShowEntity.
 * A Generic constant without a branch for the chosen type gives an empty list.
 */
package tmdb

import app.model.Profile
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.tmdb2.entities.BaseResultsPage
import com.uwetrottmann.tmdb2.enumerations.MediaType
import com.uwetrottmann.tmdb2.enumerations.TimeWindow
import network.tmdb.TmdbHttpClientFactory
import retrofit2.Call
import java.io.IOException

/**
 * Loads one page of a TMDB "Generic" category row (Popular, Now playing, Upcoming, Top rated,
 * Airing today, On TV, Trending). category.id is the CategoryEntity.Generic ordinal and
 * category.type says whether movies or shows are listed. A failed request gives an empty page.
 */
class TmdbCategoryLoader(
    private val tmdb: TmdbHttpClientFactory,
    private val profile: Profile
) {

    @Suppress("UNCHECKED_CAST")
    fun <T : EntityBase> load(category: CategoryEntity, page: Int): List<T> {
        // An id outside the enum's range, such as -1 or one past the last constant, gives an empty
        // list instead of an exception.
        val generic = CategoryEntity.Generic.values().getOrNull(category.id) ?: return emptyList()
        val list: List<EntityBase> = when (category.type) {
            CategoryEntity.Type.Movie -> loadMovies(generic, page)
            CategoryEntity.Type.Show -> loadShows(generic, page)
            else -> emptyList()
        }
        // Unchecked cast: the list holds MovieEntity or ShowEntity values, so a caller that asks
        // for another T gets a ClassCastException only when it reads an element.
        return list as List<T>
    }

    private fun loadMovies(generic: CategoryEntity.Generic, page: Int): List<MovieEntity> {
        // Each branch only builds a call; results() is what runs it.
        val service = tmdb.moviesService()
        return when (generic) {
            // Movie lists are filtered by both the profile's language and its region.
            CategoryEntity.Generic.Popular -> results(service.popular(page, profile.lang, profile.region))
            CategoryEntity.Generic.NowPLaying -> results(service.nowPlaying(page, profile.lang, profile.region))
            CategoryEntity.Generic.Upcomming -> results(service.upcoming(page, profile.lang, profile.region))
            CategoryEntity.Generic.TopRated -> results(service.topRated(page, profile.lang, profile.region))
            // The trending list has a single page.
            CategoryEntity.Generic.Trending -> if (page > 1) emptyList() else
                results(tmdb.trendingService().trending(MediaType.MOVIE, TimeWindow.WEEK)).mapNotNull { it.movie }
            else -> emptyList()
        }.map { MovieEntity.fromTmdbMovie(it) }
    }

    private fun loadShows(generic: CategoryEntity.Generic, page: Int): List<ShowEntity> {
        val service = tmdb.tvService()
        return when (generic) {
            // Show lists take only the language; no region is passed.
            CategoryEntity.Generic.Popular -> results(service.popular(page, profile.lang))
            CategoryEntity.Generic.TopRated -> results(service.topRated(page, profile.lang))
            CategoryEntity.Generic.AiringToday -> results(service.airingToday(page, profile.lang))
            CategoryEntity.Generic.OnTv -> results(service.onTheAir(page, profile.lang))
            CategoryEntity.Generic.Trending -> if (page > 1) emptyList() else
                results(tmdb.trendingService().trending(MediaType.TV, TimeWindow.WEEK)).mapNotNull { it.tvShow }
            else -> emptyList()
        }.map { ShowEntity.fromTmdbShow(it) }
    }

    /**
     * Runs the call synchronously, blocking the calling thread until the response or an error
     * arrives.
     */
    private fun <R> results(call: Call<out BaseResultsPage<R>>): List<R> {
        val response = try {
            call.execute()
        } catch (e: IOException) {
            return emptyList()
        }
        // A non-2xx response, a missing body or null results all give an empty list; null entries
        // inside the results are dropped.
        return if (response.isSuccessful) response.body()?.results?.filterNotNull() ?: emptyList() else emptyList()
    }
}
