/*
 * Reads Trakt's ratings for one show, given its id as a string.
 */
package traktapi

import com.uwetrottmann.trakt5.entities.Ratings
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface TraktShowRatingsService {

    @GET("shows/{id}/ratings")
    fun getRatings(@Path("id") id: String): Call<Ratings>
}
