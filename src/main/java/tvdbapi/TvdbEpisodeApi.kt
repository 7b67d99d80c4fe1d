/*
 * Fetches one TVDB episode by id; a null language sends no Accept-Language header, so the server
 * picks the language.
 */
package tvdbapi

import com.uwetrottmann.thetvdb.entities.EpisodeResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TvdbEpisodeApi {

    @GET("episodes/{id}")
    fun getEpisode(
        @Path("id") id: Int,
        @Header("Accept-Language") language: String?
    ): Call<EpisodeResponse>
}
