package app.network

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The HTTP helper of the stream scrapers and resolvers (their httpHelper, handed to each one as
 * sourceConfig). Calls block; a page comes back as text, or null when the request fails or the
 * server answers with an error status. Cookies a site sets are kept per host and sent again on
 * later calls, so a visit to a site's front page can open its search.
 */
class HttpClient(okHttpClient: OkHttpClient) {

    private val cookies = ConcurrentHashMap<String, MutableMap<String, Cookie>>()

    private val client: OkHttpClient = okHttpClient.newBuilder()
        .cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                val jar = this@HttpClient.cookies.getOrPut(url.host) { ConcurrentHashMap() }
                cookies.forEach { jar[it.name] = it }
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> =
                cookies[url.host]?.values?.filter { it.matches(url) && it.expiresAt > System.currentTimeMillis() } ?: emptyList()
        })
        .build()

    fun fetch(url: String?, headers: Map<String, String>? = null, referer: String? = null): String? {
        val request = buildRequest(url, headers, referer) ?: return null
        return execute(request)
    }

    fun fetchText(url: String?): String? = fetch(url)

    fun fetchWithHeaders(url: String?, headers: Map<String, String>?): String? = fetch(url, headers)

    fun fetchWithReferer(url: String?, referer: String?): String? = fetch(url, null, referer)

    /** A link relative to baseUrl ("/torrent/1") is read from baseUrl's site. */
    fun fetchRelative(url: String, baseUrl: String): String? =
        fetch(baseUrl.toHttpUrlOrNull()?.resolve(url)?.toString() ?: url)

    /** The response itself, for callers that read the final URL after redirects; they close it. */
    fun fetchResponse(url: String, headers: Map<String, String>? = null): Response =
        client.newCall(buildRequest(url, headers, null) ?: throw IllegalArgumentException(url)).execute()

    fun get(url: String?, headers: Map<String, String>? = null): String? = fetch(url, headers)

    fun get(url: String?, referer: String?): String? = fetch(url, null, referer)

    fun getWithHeaders(url: String?, headers: Map<String, String>?): String? = fetch(url, headers)

    fun getWithReferer(url: String?, referer: String?): String? = fetch(url, null, referer)

    fun getHtml(url: String?, headers: Map<String, String>?): String? = fetch(url, headers)

    /** Sends body as a form, or as JSON when json is true. */
    fun post(url: String?, body: String, headers: Map<String, String>? = null, json: Boolean = false): String? {
        val type = if (json) "application/json; charset=utf-8" else "application/x-www-form-urlencoded; charset=utf-8"
        val request = buildRequest(url, headers, null)?.newBuilder()
            ?.post(body.toRequestBody(type.toMediaType()))
            ?.build() ?: return null
        return execute(request)
    }

    /** Where url ends up after its redirects, or null when it can't be reached. */
    fun getRedirectUrl(url: String?, headers: Map<String, String>?): String? {
        val request = buildRequest(url, headers, null) ?: return null
        return try {
            client.newCall(request).execute().use { it.request.url.toString() }
        } catch (e: Exception) {
            null
        }
    }

    /** The cookies kept for url's host, as a Cookie header value, or null when there are none. */
    fun getCookie(url: String?): String? {
        val httpUrl = url?.toHttpUrlOrNull() ?: return null
        val list = cookies[httpUrl.host]?.values?.filter { it.matches(httpUrl) && it.expiresAt > System.currentTimeMillis() }.orEmpty()
        return if (list.isEmpty()) null else list.joinToString("; ") { "${it.name}=${it.value}" }
    }

    /** Loads a page only for the cookies it sets. */
    fun openPage(url: String?, referer: String?) {
        fetch(url, null, referer)
    }

    fun visit(url: String?, referer: String?) {
        fetch(url, null, referer)
    }

    private fun buildRequest(url: String?, headers: Map<String, String>?, referer: String?): Request? {
        val httpUrl = url?.toHttpUrlOrNull() ?: return null
        val builder = Request.Builder().url(httpUrl)
        headers?.forEach { (name, value) -> builder.header(name, value) }
        if (!referer.isNullOrEmpty()) builder.header("Referer", referer)
        return builder.build()
    }

    private fun execute(request: Request): String? = try {
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    } catch (e: Exception) {
        null
    }
}
