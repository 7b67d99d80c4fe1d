/*
 * Fetches one TMDB person by id; appendToResponse asks for extra sections in the same response,
 * and a null language or appendToResponse leaves that parameter out.
 */
package tmdbapi

import com.uwetrottmann.tmdb2.entities.AppendToResponse
import com.uwetrottmann.tmdb2.entities.Person
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PersonService {

    @GET("person/{person_id}")
    fun getPerson(
        @Path("person_id") id: Int,
        @Query("language") language: String?,
        @Query("append_to_response") appendToResponse: AppendToResponse?
    ): Call<Person>
}
