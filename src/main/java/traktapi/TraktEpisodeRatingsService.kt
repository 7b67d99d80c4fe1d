/*
 * Reads Trakt's ratings for one episode, addressed by the show's id string plus season and episode
 * numbers.
 */
package traktapi

import com.uwetrottmann.trakt5.entities.Ratings
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface TraktEpisodeRatingsService {

    @GET("shows/{id}/seasons/{season}/episodes/{episode}/ratings")
    fun getEpisodeRatings(
        @Path("id") id: String,
        @Path("season") season: Int,
        @Path("episode") episode: Int
    ): Call<Ratings>
}
