/*
 * Builds the clients of the premium link services and of the subtitles service, each from a base
 * URL that nativeLib.getProviderUrl returns for a provider key. LoginRepository and
 * AllDebridService are constructed directly around NetworkModule.urlOf of that URL, with the
 * shared OkHttpClient and the preferences. TokenRepository, PremiumizeRepository and
 * SubtitleService are interfaces instantiated by create on what NetworkModule.retrofit builds.
 */
package app.modules

import alldebrid.AllDebridService
import android.content.Context
import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.google.gson.Gson
import okhttp3.OkHttpClient
import premiumize.PremiumizeRepository
import repository.LoginRepository
import repository.TokenRepository
import subtitles.OpenSubtitleOAuthSettings
import subtitles.SubtitleService

/**
 * The premium link services (Real-Debrid REST and device login, AllDebrid, Premiumize) and the
 * subtitles service with its saved sign-in.
 */
class ServiceModule {
    fun provideBelreNixApi(okHttpClient: OkHttpClient, preferences: SharedPreferences, nativeLib: NativeLib): LoginRepository =
        LoginRepository(NetworkModule.urlOf(nativeLib.getProviderUrl("RealDebrid")), okHttpClient, preferences)

    /**
     * Real-Debrid sign-in uses its own key, RealDebridOAuth, separate from the RealDebrid key of
     * the REST repository above.
     */
    fun provideLoginService(okHttpClient: OkHttpClient, nativeLib: NativeLib): TokenRepository =
        NetworkModule.retrofit(nativeLib.getProviderUrl("RealDebridOAuth"), okHttpClient).create(TokenRepository::class.java)

    fun provideAllDebridApi(
        context: Context,
        okHttpClient: OkHttpClient,
        preferences: SharedPreferences,
        nativeLib: NativeLib
    ): AllDebridService =
        AllDebridService(NetworkModule.urlOf(nativeLib.getProviderUrl("AllDebrid")), okHttpClient, preferences, context.packageName)

    fun providePremiumizeApi(okHttpClient: OkHttpClient, nativeLib: NativeLib): PremiumizeRepository =
        NetworkModule.retrofit(nativeLib.getProviderUrl("Premiumize"), okHttpClient).create(PremiumizeRepository::class.java)

    fun provideSubtitleService(okHttpClient: OkHttpClient, nativeLib: NativeLib): SubtitleService =
        NetworkModule.retrofit(nativeLib.getProviderUrl("OpenSubtitles"), okHttpClient).create(SubtitleService::class.java)

    /**
     * Takes no client or URL: the subtitle sign-in settings are built from preferences and gson
     * alone.
     */
    fun provideUserPrefsRepo(preferences: SharedPreferences, gson: Gson): OpenSubtitleOAuthSettings =
        OpenSubtitleOAuthSettings(preferences, gson)
}
