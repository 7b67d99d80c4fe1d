package net.dralafen

import dj.f_2
import okhttp3.d0_2
import okhttp3.d_2
import okhttp3.u_2
import okhttp3.z_2
import java.util.concurrent.TimeUnit

/**
 * An interceptor that looks at the Cache-Control headers of the request.
 *
 * If the request asks not to use or store cached data, its cache control is
 * replaced by one built with a one-day limit; other requests go on unchanged.
 */
class CacheControlInterceptor : u_2 {
    override fun a(chain: f_2): d0_2 {
        val originalRequest = chain.e
        val cacheControl = originalRequest.c.h("Cache-Control")

        // Check if the request is explicitly non-cacheable
        val isExplicitlyNonCacheable = "no-store" in cacheControl ||
                "no-cache" in cacheControl ||
                "must-revalidate" in cacheControl ||
                "max-stale=0" in cacheControl

        // Matching is by substring, so each token counts wherever it appears in the header value.
        return if (isExplicitlyNonCacheable) {
            // Replace the request's cache control
            val newCacheControl = d_2.a_2()
                .apply { b(1, TimeUnit.DAYS) }
                .a()

            // Only a rebuilt copy carries the new cache control; every other request is passed on
            // as it came.
            val networkRequest = z_2.a_2(originalRequest)
                .apply { c(newCacheControl) }
                .b()

            chain.c(networkRequest)
        } else {
            chain.c(originalRequest)
        }
    }
}
