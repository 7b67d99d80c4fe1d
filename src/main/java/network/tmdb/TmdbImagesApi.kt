/*
 * Retrofit endpoints that fetch image lists for a TV show or a movie by numeric id. Both return an
 * unexecuted Call, and Retrofit leaves out a null language or include_image_language query
 * parameter.
 */
package network.tmdb

import com.domain.network.api.tmdb.model.ImageResult

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmdbImagesApi {
    @GET("tv/{id}/images")
    fun getShowImages(
        @Path("id") id: Int,
        @Query("language") language: String?,
        @Query("include_image_language") includeImageLanguages: String?
    ): Call<ImageResult?>

    @GET("movie/{id}/images")
    fun getMovieImages(
        @Path("id") id: Int,
        @Query("language") language: String?,
        @Query("include_image_language") includeImageLanguages: String?
    ): Call<ImageResult?>
}
