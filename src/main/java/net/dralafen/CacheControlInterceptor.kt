package net.dralafen

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * An interceptor that looks at the Cache-Control headers of the request.
 *
 * If the request asks not to use or store cached data, its cache control is
 * replaced by one built with a one-day limit; other requests go on unchanged.
 */
class CacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val cacheControl = originalRequest.header("Cache-Control") ?: ""

        // Check if the request is explicitly non-cacheable
        val isExplicitlyNonCacheable = "no-store" in cacheControl ||
                "no-cache" in cacheControl ||
                "must-revalidate" in cacheControl ||
                "max-stale=0" in cacheControl

        // Matching is by substring, so each token counts wherever it appears in the header value.
        return if (isExplicitlyNonCacheable) {
            // Replace the request's cache control
            val newCacheControl = CacheControl.Builder()
                .apply { maxStale(1, TimeUnit.DAYS) }
                .build()

            // Only a rebuilt copy carries the new cache control; every other request is passed on
            // as it came.
            val networkRequest = originalRequest.newBuilder()
                .apply { cacheControl(newCacheControl) }
                .build()

            chain.proceed(networkRequest)
        } else {
            chain.proceed(originalRequest)
        }
    }
}
