/*
 * Builds one Retrofit client for the AllDebrid API on a copy of the given OkHttp client and
 * creates two interfaces from it. The first returns Call objects, which the public functions wrap
 * one to one; the second is a suspend interface returned by api(). Both go through the same
 * interceptor, which reads the key from the preferences on every request, so a key saved after
 * construction is used by the next call without a rebuild.
 */
package alldebrid

import android.content.SharedPreferences
import com.domain.network.api.alldebrid.model.ADGetTokenResult
import com.domain.network.api.alldebrid.model.ADPin
import com.domain.network.api.alldebrid.model.ADUnlockResult
import com.domain.network.api.alldebrid.model.ADUserResult
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The AllDebrid API: PIN login, the account, and unlocking links. Every call names the app
 * ([agent]) and, once saved under "alldebrid.api-key", carries the account's key.
 */
class AllDebridService(
    baseUrl: String,
    okHttpClient: OkHttpClient,
    private val preferences: SharedPreferences,
    private val agent: String
) {

    private interface Api {
        @GET("pin/get")
        fun getPin(): Call<ADPin>

        @GET("pin/check")
        fun checkPin(@Query("check") check: String, @Query("pin") pin: String): Call<ADGetTokenResult>

        @GET("user")
        fun getUser(): Call<ADUserResult>

        @GET("link/unlock")
        fun unlock(@Query("link") link: String): Call<ADUnlockResult>
    }

    /** The calls made from coroutines. */
    interface SuspendApi {
        @GET("pin/get")
        suspend fun getPin(): Response<ADPin>
    }

    /**
     * Retrofit rejects a base URL without a trailing slash, so one is added: a base ending in "v4"
     * becomes "v4/", and relative paths such as "pin/get" resolve under it instead of replacing
     * its last segment.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(okHttpClient.newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // setQueryParameter replaces any agent already on the URL rather than adding a second
            // one.
            val url = request.url.newBuilder().setQueryParameter("agent", agent)
            val key = preferences.getString("alldebrid.api-key", null)
            // A missing or empty key adds no apikey parameter, so calls made before a key is saved
            // carry only the agent.
            if (!key.isNullOrEmpty()) url.setQueryParameter("apikey", key)
            chain.proceed(request.newBuilder().url(url.build()).build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val service: Api = retrofit.create(Api::class.java)

    private val suspendApi: SuspendApi = retrofit.create(SuspendApi::class.java)

    fun api(): SuspendApi = suspendApi

    fun getPin(): Call<ADPin> = service.getPin()

    fun checkPin(check: String, pin: String): Call<ADGetTokenResult> = service.checkPin(check, pin)

    fun getUser(): Call<ADUserResult> = service.getUser()

    fun unlock(link: String): Call<ADUnlockResult> = service.unlock(link)
}
