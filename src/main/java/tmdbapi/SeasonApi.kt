/*
 * Fetches one season of a TMDB show, given the show id and the season number.
 */
package tmdbapi

import com.uwetrottmann.tmdb2.entities.TvSeason
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SeasonApi {

    @GET("tv/{tv_id}/season/{season_number}")
    fun getSeason(
        @Path("tv_id") showId: Int,
        @Path("season_number") season: Int,
        @Query("language") language: String?
    ): Call<TvSeason>

    /**
     * Makes the same request as getSeason under another name; both build identical calls.
     */
    @GET("tv/{tv_id}/season/{season_number}")
    fun season(
        @Path("tv_id") showId: Int,
        @Path("season_number") season: Int,
        @Query("language") language: String?
    ): Call<TvSeason>
}
