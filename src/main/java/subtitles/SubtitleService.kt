/*
 * Retrofit interface for the subtitles service: search for subtitles, list the supported
 * languages, request a download, read the account's details and sign in.
 */
package subtitles

import com.domain.network.api.openSubtitle.models.DownloadRequest
import com.domain.network.api.openSubtitle.models.DownloadResponse
import com.domain.network.api.openSubtitle.models.LanguagesResponse
import com.domain.network.api.openSubtitle.models.LoginRequest
import com.domain.network.api.openSubtitle.models.LoginResponse
import com.domain.network.api.openSubtitle.models.SearchResponse
import com.domain.network.api.openSubtitle.models.UserInfoResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The subtitles API (REST v1). A null query argument is left out of the request.
 */
interface SubtitleService {

    /**
     * Every filter is optional: a caller fills in only the ids, season and episode numbers, query
     * or hash it has, and leaves the rest null. page picks one page of the results.
     */
    @GET("subtitles")
    fun search(
        @Query("id") id: Int?,
        @Query("imdb_id") imdbId: Int?,
        @Query("tmdb_id") tmdbId: Int?,
        @Query("parent_imdb_id") parentImdbId: Int?,
        @Query("parent_tmdb_id") parentTmdbId: Int?,
        @Query("season_number") seasonNumber: Int?,
        @Query("episode_number") episodeNumber: Int?,
        @Query("query") query: String?,
        @Query("type") type: String?,
        @Query("languages") languages: String?,
        @Query("moviehash") movieHash: String?,
        @Query("page") page: Int?
    ): Call<SearchResponse>

    @GET("infos/languages")
    fun getLanguages(): Call<LanguagesResponse>

    /**
     * The request object is written as the body by the converter the Retrofit instance was built
     * with, as is the request object of login.
     */
    @POST("download")
    fun download(@Body request: DownloadRequest): Call<DownloadResponse>

    @GET("infos/user")
    fun getUserInfo(): Call<UserInfoResponse>

    @POST("login")
    fun login(@Body request: LoginRequest): Call<LoginResponse>
}
