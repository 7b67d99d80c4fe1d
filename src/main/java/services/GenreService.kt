package services

import com.uwetrottmann.tmdb2.entities.GenreResults
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The genre lists of movies and of shows.
 */
interface GenreService {

    @GET("genre/movie/list")
    fun list(@Query("language") language: String?): Call<GenreResults>

    @GET("genre/tv/list")
    fun showList(@Query("language") language: String?): Call<GenreResults>
}
