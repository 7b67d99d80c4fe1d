package app.picker

import java.net.URL

object UrlUtils {
    fun extractOrigin(urlStr: String): String {
        return try {
            val url = URL(urlStr)
            "${url.protocol}://${url.host}"
        } catch (e: Exception) {
            urlStr
        }
    }
}
