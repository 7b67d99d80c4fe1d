/*
 * Extends tmdb-java's Tmdb so its Retrofit and OkHttp setup serves the address from NativeLib, and
 * adds Retrofit interfaces for movie, show and episode details. getRetrofit() builds from
 * retrofitBuilder(), which swaps in baseUrl, and okHttpClient() returns one lazily built client.
 * That client gets Tmdb's defaults plus a ServiceInterceptor, which adds the key and session to
 * calls for this host.
 */
package network.api

import com.domain.nativelib.NativeLib
import com.uwetrottmann.tmdb2.Tmdb
import com.uwetrottmann.tmdb2.entities.AppendToResponse
import com.uwetrottmann.tmdb2.entities.Movie
import com.uwetrottmann.tmdb2.entities.TvEpisode
import com.uwetrottmann.tmdb2.entities.TvShow
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The TMDB client: tmdb-java's Tmdb pointed at the TMDB address that NativeLib gives ("TMDB"), with
 * the app's own services beside tmdb-java's.
 */
open class ServiceProvider(apiKey: String) : Tmdb(apiKey) {

    interface MovieService {
        @GET("movie/{movie_id}")
        fun getMovie(
            @Path("movie_id") id: Int,
            @Query("language") language: String?,
            @Query("append_to_response") appendToResponse: AppendToResponse? = null
        ): Call<Movie>
    }

    interface ShowService {
        @GET("tv/{tv_id}")
        fun getShow(
            @Path("tv_id") id: Int,
            @Query("language") language: String?,
            @Query("append_to_response") appendToResponse: AppendToResponse? = null
        ): Call<TvShow>
    }

    interface EpisodeService {
        @GET("tv/{tv_id}/season/{season_number}/episode/{episode_number}")
        fun getEpisode(
            @Path("tv_id") showId: Int,
            @Path("season_number") season: Int,
            @Path("episode_number") episode: Int,
            @Query("language") language: String?,
            @Query("append_to_response") appendToResponse: AppendToResponse? = null
        ): Call<TvEpisode>
    }

    /** The server the calls go to. */
    val baseUrl: HttpUrl by lazy {
        val url = app.modules.NetworkModule.urlOf(NativeLib().getProviderUrl("TMDB"))
        (if (url.endsWith("/")) url else "$url/").toHttpUrl()
    }

    /**
     * Delegates to Tmdb's apiKey() getter and setter, so writes change the key the interceptor
     * sends.
     */
    var apiKey: String
        get() = apiKey()
        set(value) = apiKey(value)

    /**
     * Built once, lazily, so every service shares one client and its interceptor chain.
     */
    private val httpClient: OkHttpClient by lazy { createHttpClient() }

    /**
     * Subclasses may override this to build another client; it runs only on the first
     * okHttpClient() call.
     */
    protected open fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        setOkHttpClientDefaults(builder)
        return builder.build()
    }

    override fun setOkHttpClientDefaults(builder: OkHttpClient.Builder) {
        super.setOkHttpClientDefaults(builder)
        // Added after Tmdb's defaults, so it runs after them in the application interceptor chain.
        builder.addInterceptor(ServiceInterceptor(this))
    }

    override fun okHttpClient(): OkHttpClient = httpClient

    /**
     * Replaces the base URL Tmdb's builder set, pointing every service at baseUrl.
     */
    override fun retrofitBuilder(): Retrofit.Builder = super.retrofitBuilder().baseUrl(baseUrl)

    /**
     * Widened to public so retrofit(), service() and outside callers can reach the protected Tmdb
     * method.
     */
    public override fun getRetrofit(): Retrofit = super.getRetrofit()

    fun retrofit(): Retrofit = getRetrofit()

    fun api(): ServiceProvider = this

    /**
     * Retrofit creates a new service proxy on each call.
     */
    fun <T> service(service: Class<T>): T = getRetrofit().create(service)

    fun getMovieService(): MovieService = service(MovieService::class.java)

    fun getShowService(): ShowService = service(ShowService::class.java)

    fun getEpisodeService(): EpisodeService = service(EpisodeService::class.java)
}
