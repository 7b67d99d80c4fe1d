package app.modules

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import core.AppContext
import network.tmdb.TmdbHttpClientFactory
import network.tvdb.TvdbServices
import okhttp3.OkHttpClient
import repository.AdRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The metadata clients (TMDB, Trakt, TVDB) and the app's own backend. Every server address comes
 * from NativeLib; where its value is a "url,key" pair the part after the comma is the client key
 * (Trakt's is "url,key,secret").
 */
class NetworkModule {
    fun provideTmdbClient(okHttpClient: OkHttpClient, nativeLib: NativeLib): TmdbHttpClientFactory =
        TmdbHttpClientFactory(okHttpClient, keyOf(nativeLib.getProviderUrl("TMDB")))

    fun provideTraktApi(
        preferences: SharedPreferences,
        okHttpClient: OkHttpClient,
        nativeLib: NativeLib
    ): AppContext {
        // "url,key,secret": the device login trades its code for a token with the client secret
        val server = nativeLib.getProviderUrl("Trakt")
        val key = keyOf(server).split(',')
        return AppContext(preferences, urlOf(server), key[0], key.getOrNull(1), TRAKT_REDIRECT_URI, okHttpClient)
    }

    fun provideTvdbApi(okHttpClient: OkHttpClient, nativeLib: NativeLib): TvdbServices {
        val server = nativeLib.getProviderUrl("TVDB")
        return TvdbServices(urlOf(server), keyOf(server), okHttpClient)
    }

    fun provideAdRepository(okHttpClient: OkHttpClient, nativeLib: NativeLib): AdRepository =
        retrofit(nativeLib.getProviderUrl("Backend"), okHttpClient).create(AdRepository::class.java)

    companion object {
        /** Trakt's out-of-band redirect, the one the device login uses. */
        const val TRAKT_REDIRECT_URI = "urn:ietf:wg:oauth:2.0:oob"

        @JvmStatic
        fun urlOf(server: String): String = server.substringBefore(',')

        @JvmStatic
        fun keyOf(server: String): String = if (server.contains(',')) server.substringAfter(',') else ""

        @JvmStatic
        fun retrofit(server: String, okHttpClient: OkHttpClient): Retrofit {
            val url = urlOf(server)
            return Retrofit.Builder()
                .baseUrl(if (url.endsWith("/")) url else "$url/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }
}
