/*
 * Extends trakt-java's TraktV2 so that its Retrofit base URL is apiUrl and its tokens come from
 * SharedPreferences. setOkHttpClientDefaults adds an interceptor that puts the API headers and the
 * bearer token on requests to apiUrl's host and port. okHttpClient builds on an injected client
 * when one is given. retrofit is made public and backs the app's own service interfaces.
 */
package core

import android.content.SharedPreferences
import app.trakt.TraktAuthService
import app.trakt.TraktService
import traktapi.TraktShowRatingsService
import com.uwetrottmann.trakt5.TraktV2
import com.uwetrottmann.trakt5.entities.AccessToken
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The Trakt client: trakt-java's TraktV2 pointed at [apiUrl], with the app's own services beside it.
 * The access token is the one saved under "trakt.access_token".
 */
class AppContext(
    val preferences: SharedPreferences,
    private val apiUrl: String,
    val clientId: String,
    val clientSecret: String?,
    private val redirectUri: String,
    private val client: OkHttpClient? = null
) : TraktV2(clientId, clientSecret, redirectUri) {

    /**
     * Retrofit needs a base URL ending in "/", so ".../v2" becomes ".../v2/" and relative service
     * paths resolve under it.
     */
    private val baseUrl = (if (apiUrl.endsWith("/")) apiUrl else "$apiUrl/").toHttpUrl()

    private val customService: TraktService by lazy { retrofit().create(TraktService::class.java) }

    private val authService: TraktAuthService by lazy { retrofit().create(TraktAuthService::class.java) }

    /**
     * The interceptor reads this on every request, so a token saved later is used by the next
     * request without rebuilding the client.
     */
    override fun accessToken(): String? = preferences.getString("trakt.access_token", null)

    override fun refreshToken(): String? = preferences.getString("trakt.refresh_token", null)

    override fun retrofitBuilder(): Retrofit.Builder = super.retrofitBuilder().baseUrl(baseUrl)

    override fun setOkHttpClientDefaults(builder: OkHttpClient.Builder) {
        super.setOkHttpClientDefaults(builder)
        // trakt-java adds its headers only for its own host; these go to every host of apiUrl.
        builder.addInterceptor { chain ->
            val request = chain.request()
            if (request.url.host != baseUrl.host || request.url.port != baseUrl.port) {
                return@addInterceptor chain.proceed(request)
            }
            val builder2 = request.newBuilder()
                .header(HEADER_CONTENT_TYPE, CONTENT_TYPE_JSON)
                .header(HEADER_TRAKT_API_KEY, apiKey())
                .header(HEADER_TRAKT_API_VERSION, API_VERSION)
            val token = accessToken()
            // An Authorization header set by the caller wins; the bearer token is added only when
            // one is saved and not empty.
            if (request.header(HEADER_AUTHORIZATION) == null && !token.isNullOrEmpty()) {
                builder2.header(HEADER_AUTHORIZATION, "Bearer $token")
            }
            chain.proceed(builder2.build())
        }
    }

    private val sharedClient: OkHttpClient? by lazy {
        // newBuilder keeps the given client's connection pool and dispatcher and adds the same
        // defaults and interceptor. With no client given, the result is null and okHttpClient
        // falls back to the library's own client.
        client?.newBuilder()?.also { setOkHttpClientDefaults(it) }?.build()
    }

    override fun okHttpClient(): OkHttpClient = sharedClient ?: super.okHttpClient()

    public override fun retrofit(): Retrofit = super.retrofit()

    fun customService(): TraktService = customService

    fun lists(): TraktService = customService

    /**
     * Unlike the two lazy services, this creates a new service proxy on each call.
     */
    fun showRatingsService(): TraktShowRatingsService = retrofit().create(TraktShowRatingsService::class.java)

    fun auth(): TraktAuthService = authService

    fun api(): TraktAuthService = authService

    /** The page where the user allows the app, on the server of [apiUrl]. */
    fun getAuthorizationUrl(state: String): String {
        // addPathSegments replaces baseUrl's empty last segment, so ".../v2/" gives
        // ".../v2/oauth/authorize?response_type=code&client_id=…", with each parameter
        // URL-encoded.
        return baseUrl.newBuilder()
            .addPathSegments("oauth/authorize")
            .addQueryParameter("response_type", "code")
            .addQueryParameter("client_id", clientId)
            .addQueryParameter("redirect_uri", redirectUri)
            .addQueryParameter("state", state)
            .build()
            .toString()
    }

    fun getAuthUrl(state: String): String = getAuthorizationUrl(state)

    fun fetchAccessToken(code: String): Response<AccessToken> = exchangeCodeForAccessToken(code)
}
