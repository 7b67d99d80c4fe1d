/*
 * Looks up TMDB records by an id from an external source, such as another database, given which
 * source that id comes from and an optional language.
 */
package tmdbapi

import com.uwetrottmann.tmdb2.entities.FindResults
import com.uwetrottmann.tmdb2.enumerations.ExternalSource
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FindApi {

    @GET("find/{external_id}")
    fun find(
        @Path("external_id") externalId: String,
        @Query("external_source") source: ExternalSource,
        @Query("language") language: String?
    ): Call<FindResults>
}
