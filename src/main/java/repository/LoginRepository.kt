/*
 * Wraps one Retrofit interface for a debrid account behind plain methods, each returning a Call
 * that is not yet run. Retrofit is built once at construction on a copy of the given OkHttpClient
 * plus an extra interceptor. That interceptor reads the token from preferences on every request,
 * so a token saved or cleared later applies to the next call without rebuilding anything. Several
 * public methods are aliases for the same endpoint.
 */
package repository

import android.content.SharedPreferences
import com.domain.network.api.belrenix.model.AddMagnetResponse
import com.domain.network.api.belrenix.model.BelreNixDownloadedObject
import com.domain.network.api.belrenix.model.BelreNixTorrentInfoObject
import com.domain.network.api.belrenix.model.BelreNixUserInfor
import com.domain.network.api.belrenix.model.UnRestrictCheckObject
import com.domain.network.api.belrenix.model.UnRestrictObject
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Real-Debrid REST API of the signed-in account (REST base URL). Every call carries the access
 * token saved under "realdebird.access_token"; clean() signs the account out.
 */
class LoginRepository(
    baseUrl: String,
    okHttpClient: OkHttpClient,
    private val preferences: SharedPreferences
) {

    /**
     * Private, so callers reach the endpoints only through the wrapper methods below, whose names
     * may differ from the paths.
     */
    private interface Api {
        @GET("user")
        fun userInfo(): Call<BelreNixUserInfor>

        @GET("torrents")
        fun torrents(
            @Query("limit") limit: Int,
            @Query("page") page: Int,
            @Query("offset") offset: Int,
            @Query("filter") filter: String?
        ): Call<List<BelreNixTorrentInfoObject>>

        @GET("torrents/info/{id}")
        fun torrentInfo(@Path("id") id: String): Call<BelreNixTorrentInfoObject>

        @FormUrlEncoded
        @POST("torrents/addMagnet")
        fun addMagnet(@Field("magnet") magnet: String, @Field("host") host: String?): Call<AddMagnetResponse>

        @FormUrlEncoded
        @POST("torrents/selectFiles/{id}")
        fun selectFiles(@Path("id") id: String, @Field("files") files: String?): Call<ResponseBody>

        /**
         * encoded = true keeps the '/' between hashes as it is instead of escaping it to %2F, so
         * "a/b" stays two path segments.
         */
        @GET("torrents/instantAvailability/{hashes}")
        fun instantAvailability(@Path("hashes", encoded = true) hashes: String): Call<ResponseBody>

        @FormUrlEncoded
        @POST("unrestrict/link")
        fun unrestrictLink(
            @Field("link") link: String,
            @Field("password") password: String?,
            @Field("remote") remote: String?
        ): Call<UnRestrictObject>

        @FormUrlEncoded
        @POST("unrestrict/check")
        fun unrestrictCheck(@Field("link") link: String, @Field("password") password: String?): Call<UnRestrictCheckObject>

        @GET("downloads")
        fun downloads(
            @Query("limit") limit: Int,
            @Query("page") page: Int,
            @Query("offset") offset: Int
        ): Call<BelreNixDownloadedObject>
    }

    /**
     * newBuilder() leaves the caller's client unchanged while sharing its settings; the base URL
     * gets a trailing slash as Retrofit requires.
     */
    private val api: Api = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(okHttpClient.newBuilder().addInterceptor { chain ->
            val token = preferences.getString("realdebird.access_token", null)
            val request = chain.request()
            // With a null or empty token, as after clean(), the request goes out with no
            // Authorization header.
            chain.proceed(
                if (token.isNullOrEmpty()) request
                else request.newBuilder().header("Authorization", "Bearer $token").build()
            )
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)

    /**
     * Nothing is sent here; the caller must execute or enqueue the returned Call.
     */
    fun userInfo(): Call<BelreNixUserInfor> = api.userInfo()

    fun torrents(limit: Int, page: Int, offset: Int, filter: String?): Call<List<BelreNixTorrentInfoObject>> =
        api.torrents(limit, page, offset, filter)

    /**
     * Same endpoint and arguments as torrents().
     */
    fun getUserTorrent(limit: Int, page: Int, offset: Int, filter: String?): Call<List<BelreNixTorrentInfoObject>> =
        api.torrents(limit, page, offset, filter)

    fun torrentInfo(id: String): Call<BelreNixTorrentInfoObject> = api.torrentInfo(id)

    /** The state of a torrent already added, by its id. */
    fun magnetStatus(id: String): Call<BelreNixTorrentInfoObject> = api.torrentInfo(id)

    fun addMagnet(magnet: String, host: String?): Call<AddMagnetResponse> = api.addMagnet(magnet, host)

    /**
     * files is sent as the form field exactly as given; its format is up to the caller.
     */
    fun selectFiles(id: String, files: String?): Call<ResponseBody> = api.selectFiles(id, files)

    /** hashes joined by "/". */
    fun instantAvailability(hashes: String): Call<ResponseBody> = api.instantAvailability(hashes)

    fun unrestrictLink(link: String, password: String?, remote: String?): Call<UnRestrictObject> =
        api.unrestrictLink(link, password, remote)

    fun unrestrictCheck(link: String, password: String?): Call<UnRestrictCheckObject> =
        api.unrestrictCheck(link, password)

    /**
     * Alias of unrestrictCheck().
     */
    fun checkLink(link: String, password: String?): Call<UnRestrictCheckObject> =
        api.unrestrictCheck(link, password)

    fun downloads(limit: Int, page: Int, offset: Int): Call<BelreNixDownloadedObject> =
        api.downloads(limit, page, offset)

    /**
     * Alias of downloads().
     */
    fun getDownloads(limit: Int, page: Int, offset: Int): Call<BelreNixDownloadedObject> =
        api.downloads(limit, page, offset)

    /** Signs out: the saved token and account are cleared. */
    fun clean() {
        // The values are overwritten with empty strings and the expiry with 0 rather than removed,
        // so readers get "" instead of null, which the interceptor treats as signed out; apply()
        // writes them in the background.
        preferences.edit()
            .putString("realdebird.access_token", "")
            .putString("realdebird.refresh_token", "")
            .putString("realdebird-oauth-settings", "")
            .putLong("realdebird.access_token_expiry", 0L)
            .apply()
    }
}
