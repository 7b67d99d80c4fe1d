package app.modules

import app.network.HttpClient
import com.domain.nativelib.NativeLib
import okhttp3.OkHttpClient

/**
 * The shared HTTP client, the native library (server addresses) and the scrapers' HTTP helper.
 */
class CoreModule {
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    fun provideNativeLib(): NativeLib = NativeLib()

    /** Unscoped: each provider and resolver gets its own helper over the shared client. */
    fun provideHttpClient(okHttpClient: OkHttpClient): HttpClient = HttpClient(okHttpClient)
}
