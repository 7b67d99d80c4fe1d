package network.tvdb

import com.uwetrottmann.thetvdb.TheTvdb
import com.uwetrottmann.thetvdb.entities.EpisodesResponse
import com.uwetrottmann.thetvdb.entities.SeriesResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The TVDB client: thetvdb-java's TheTvdb pointed at [apiUrl]. It signs in with the API key when the
 * server asks for it and sends the token it got on every call.
 */
class TvdbServices(
    private val apiUrl: String,
    apiKey: String,
    private val client: OkHttpClient? = null
) : TheTvdb(apiKey) {

    interface Api {
        @GET("series/{id}/episodes")
        fun getEpisodes(
            @Path("id") id: Int,
            @Query("page") page: Int?,
            @Header("Accept-Language") language: String?
        ): Call<EpisodesResponse>

        @GET("series/{id}")
        fun getSeries(
            @Path("id") id: Int,
            @Header("Accept-Language") language: String?
        ): Call<SeriesResponse>
    }

    private val baseUrl = (if (apiUrl.endsWith("/")) apiUrl else "$apiUrl/").toHttpUrl()

    private val api: Api by lazy { getRetrofit().create(Api::class.java) }

    override fun retrofitBuilder(): Retrofit.Builder = super.retrofitBuilder().baseUrl(baseUrl)

    override fun setOkHttpClientDefaults(builder: OkHttpClient.Builder) {
        super.setOkHttpClientDefaults(builder)
        // thetvdb-java adds the token only for its own host; this adds it for the host of apiUrl.
        builder.addNetworkInterceptor { chain ->
            val request = chain.request()
            val token = jsonWebToken()
            if (request.url.host != baseUrl.host || request.header(HEADER_AUTHORIZATION) != null || token.isNullOrEmpty()) {
                chain.proceed(request)
            } else {
                chain.proceed(request.newBuilder().header(HEADER_AUTHORIZATION, "Bearer $token").build())
            }
        }
    }

    private val sharedClient: OkHttpClient? by lazy {
        client?.newBuilder()?.also { setOkHttpClientDefaults(it) }?.build()
    }

    override fun okHttpClient(): OkHttpClient = sharedClient ?: super.okHttpClient()

    public override fun getRetrofit(): Retrofit = super.getRetrofit()

    fun retrofit(): Retrofit = getRetrofit()

    fun api(): Api = api

    fun getSeriesApi(): Api = api
}
