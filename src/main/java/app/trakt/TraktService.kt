/*
 * Declares the Retrofit GET endpoints of the Trakt API for lists, trending and anticipated titles,
 * watched and collected rankings, box office and user stats, each returning an unexecuted Call.
 * Paged endpoints take page and limit as query parameters. The plain methods at the end only
 * forward to annotated ones under the names the loaders use and add no behaviour of their own.
 */
package app.trakt

import com.domain.network.api.trakt.services.model.AnticipatedMovie
import com.domain.network.api.trakt.services.model.AnticipatedShow
import com.domain.network.api.trakt.services.model.BoxOffice
import com.domain.network.api.trakt.services.model.FeatureListResult
import com.domain.network.api.trakt.services.model.ListItemResult
import com.domain.network.api.trakt.services.model.MostWatchedAndCollectedMovie
import com.domain.network.api.trakt.services.model.MostWatchedAndCollectedShow
import com.domain.network.api.trakt.services.model.stats.UserStats
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TraktService {

    /**
     * The id fills the path, and the fixed segment names movies, shows and episodes together, so
     * one request returns mixed item types.
     */
    @GET("lists/{id}/items/movies,shows,episodes")
    fun getListItems(
        @Path("id") id:Int,
        @Query("page") page:Int,
        @Query("limit") limit:Int
    ) : Call<ListItemResult>

    /**
     * Here period is a literal path segment, not a parameter, as in the other watched and
     * collected endpoints.
     */
    @GET("movies/watched/period")
    fun getWatchedMoviesPeriod(
        @Query("page") page:Int,
        @Query("limit") limit:Int
    ) : Call<List<MostWatchedAndCollectedMovie>>

    @GET("movies/collected/period")
    fun getCollectedMoviesPeriod(
        @Query("page") page:Int,
        @Query("limit") limit:Int
    ) : Call<List<MostWatchedAndCollectedMovie>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL; the box office endpoint does the same. The id is a String, unlike the Int list
     * id.
     */
    @GET("/users/{id}/stats")
    fun getUserStats(
        @Path("id") id:String
    ) : Call<UserStats>

    @GET("movies/anticipated")
    fun getAnticipatedMovies(
        @Query("page") page:Int,
        @Query("limit") limit:Int
    ) : Call<List<AnticipatedMovie>>


    /**
     * Returns a FeatureListResult wrapper rather than a bare List.
     */
    @GET("lists/trending")
    fun getTrendingLists(
        @Query("page") page:Int,
        @Query("limit") limit:Int
    ) : Call<FeatureListResult>

    @GET("shows/collected/period")
    fun getCollectedShowsPeriod(
        @Query("page") page:Int,
        @Query("limit") limit:Int
    ) : Call<List<MostWatchedAndCollectedShow>>

    @GET("shows/watched/period")
    fun getWatchedShowsPeriod(
        @Query("page") page:Int,
        @Query("limit") limit:Int
    ) : Call<List<MostWatchedAndCollectedShow>>

    @GET("/movies/boxoffice")
    fun getBoxOffice(
        @Query("page") page:Int,
        @Query("limit") limit:Int
    ) : Call<List<BoxOffice>>

    @GET("shows/anticipated")
    fun getAnticipatedShows(
        @Query("page") page:Int,
        @Query("limit") limit:Int
    ) : Call<List<AnticipatedShow>>


    // The category loaders call these by the names below.
    fun anticipatedMovies(page: Int, limit: Int) = getAnticipatedMovies(page, limit)

    fun anticipatedShows(page: Int, limit: Int) = getAnticipatedShows(page, limit)

    fun collectedMovies(page: Int, limit: Int) = getCollectedMoviesPeriod(page, limit)

    fun collectedShows(page: Int, limit: Int) = getCollectedShowsPeriod(page, limit)

    fun watchedMovies(page: Int, limit: Int) = getWatchedMoviesPeriod(page, limit)

    fun watchedShows(page: Int, limit: Int) = getWatchedShowsPeriod(page, limit)

    // The list loaders reach these through AppContext.lists().
    fun items(id: Int, page: Int, limit: Int) = getListItems(id, page, limit)

    /**
     * Named for feature lists but fetches trending lists.
     */
    fun getFeatureLists(page: Int, limit: Int) = getTrendingLists(page, limit)

}
