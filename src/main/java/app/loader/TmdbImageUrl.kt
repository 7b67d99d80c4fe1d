package app.loader

import app.modules.NetworkModule
import com.domain.nativelib.NativeLib

/**
 * TMDB image paths ("/abc.jpg") as URLs of the image CDN, in the smallest size that is at least
 * the requested width. A value that is already a URL is returned as it is. The CDN is the one of
 * the TMDB server that NativeLib names, under its /t/p/.
 */
object TmdbImageUrl {
    private val BASE get() = NetworkModule.urlOf(NativeLib().getProviderUrl("TMDB")).trimEnd('/') + "/t/p/"
    private val widths = intArrayOf(92, 154, 185, 342, 500, 780, 1280)

    fun forWidth(width: Int, path: String?): String? {
        if (path.isNullOrEmpty()) return null
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val size = widths.firstOrNull { width in 1..it }?.let { "w$it" } ?: "original"
        return BASE + size + (if (path.startsWith("/")) path else "/$path")
    }
}
