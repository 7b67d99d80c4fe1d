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
import vj.f_2
import vj.s
import vj.t_2

/**
 * Paged calls take page and limit. No defaults are set here, so every caller must pass both.
 */
interface TraktService {

    /**
     * The id is an Int here, while getUserStats takes a String id.
     */
    @f_2("lists/{id}/items/movies,shows,episodes")
    fun getListItems(
        @s("id") id:Int,
        @t_2("page") page:Int,
        @t_2("limit") limit:Int
    ) : Call<ListItemResult>

    /**
     * Despite the name, the period endpoints send no period argument here, only page and limit.
     */
    @f_2("movies/watched/period")
    fun getWatchedMoviesPeriod(
        @t_2("page") page:Int,
        @t_2("limit") limit:Int
    ) : Call<List<MostWatchedAndCollectedMovie>>

    @f_2("movies/collected/period")
    fun getCollectedMoviesPeriod(
        @t_2("page") page:Int,
        @t_2("limit") limit:Int
    ) : Call<List<MostWatchedAndCollectedMovie>>

    /**
     * This path starts with "/", as getBoxOffice's does, while the other paths here do not.
     */
    @f_2("/users/{id}/stats")
    fun getUserStats(
        @s("id") id:String
    ) : Call<UserStats>

    @f_2("movies/anticipated")
    fun getAnticipatedMovies(
        @t_2("page") page:Int,
        @t_2("limit") limit:Int
    ) : Call<List<AnticipatedMovie>>


    @f_2("lists/trending")
    fun getTrendingLists(
        @t_2("page") page:Int,
        @t_2("limit") limit:Int
    ) : Call<FeatureListResult>

    @f_2("shows/collected/period")
    fun getCollectedShowsPeriod(
        @t_2("page") page:Int,
        @t_2("limit") limit:Int
    ) : Call<List<MostWatchedAndCollectedShow>>

    @f_2("shows/watched/period")
    fun getWatchedShowsPeriod(
        @t_2("page") page:Int,
        @t_2("limit") limit:Int
    ) : Call<List<MostWatchedAndCollectedShow>>

    @f_2("/movies/boxoffice")
    fun getBoxOffice(
        @t_2("page") page:Int,
        @t_2("limit") limit:Int
    ) : Call<List<BoxOffice>>

    @f_2("shows/anticipated")
    fun getAnticipatedShows(
        @t_2("page") page:Int,
        @t_2("limit") limit:Int
    ) : Call<List<AnticipatedShow>>


}
