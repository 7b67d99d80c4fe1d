/*
 * Finds a TV show through the provider's search endpoint, then scrapes the matching episode's
 * mirror links and sends one HD stream for each link it can decode. scrapeEpisode posts the search
 * and picks a show page. streamEpisodeLinks then finds the episode page by its sNNeNN code and
 * downloads a helper script. Each link's window.open argument goes through evalJsExpression, which
 * runs it in a fresh Duktape engine. scriptUrl is cached after the first episode page is reached,
 * searchUrl is rewritten on every search, and movies produce nothing.
 */
package com.domain.usecases.stream.provider.free

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.Utils.TextUtils2
import com.squareup.duktape.Duktape
import kotlinx.coroutines.channels.SendChannel
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.jsoup.Jsoup
import java.util.Date
import java.util.HashMap
import java.util.Locale

class SolarMoviez(
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib,
) : BaseScraper() {
    override val name: String get() {
        return "SolarMoviez"
    }
    /**
     * Starts as the provider root but is replaced by the search endpoint on every episode search.
     */
    private var searchUrl = nativeLib.getProviderUrl("SolarMoviez")
    /**
     * Empty until the first episode page is reached; after that, the same script URL is reused by
     * later calls on this instance.
     */
    private var scriptUrl = ""
    /**
     * Left empty, so no streams are sent for movies.
     */
    override suspend fun scrapeMovie(movie: MovieEntity, channel: SendChannel<StreamEntity>) {
    }
    override suspend fun scrapeEpisode(episode: EpisodeEntity, channel: SendChannel<StreamEntity>) {
        if (episode == null) return
        // Search the provider for the show
        val origin = nativeLib.getProviderUrl(name)
        val title = episode.tvShowTitle
        val year = episode.tvShowReleaseYear.toString()
        val season = episode.season
        val episodeNumber = episode.number
        val s = if (season >= 0 && episodeNumber >= 0) "s${season.toString().let { if (it.length == 1) "0$it" else it }}e${episodeNumber.toString().let { if (it.length == 1) "0$it" else it }}" else null
        val headers = HashMap<String, String>()
        headers["accept"] =
            "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
        headers["referer"] = "$origin/"
        headers["origin"] = origin
        val cleanQuery =
            TextUtils2.cleanTitle(title.lowercase(), "+")
        searchUrl = "$origin/ajax/search.php"
        // The body asks for at most eight results and adds the current time in milliseconds as
        // timestamp.
        val searchHtml = httpHelper.post(
            searchUrl,
            "q=$cleanQuery&limit=8&timestamp=${Date().getTime()}&verifiedCheck=",
            headers
        )
        var responseUrl: String? = null
        if (searchHtml != null) {
            try {
                // Any JSONException, including one from a result that lacks permalink or title,
                // ends the whole scan with no match.
                val searchResults = JSONArray(searchHtml)
                if (searchResults.length() > 0) {
                    for (i in 0..<+searchResults.length()) {
                        val item = searchResults.getJSONObject(i)
                        val resultLink = item.getString("permalink")
                        val resultTitle = item.getString("title")
                        // A result without a year reads as -1.
                        val resultYear = item.optInt("year", -1)
                        if (resultTitle.isNotEmpty()) {
                            // A result matches when its cleaned lowercase title starts with the
                            // cleaned show title and its year string equals the show's; the first
                            // such result wins.
                            if (TextUtils2.cleanTitle(resultTitle.lowercase(Locale.getDefault()), "")
                                    .startsWith(TextUtils2.cleanTitle(title.lowercase(), ""))
                            ) {
                                if (year == resultYear.toString()) {
                                    responseUrl = resultLink
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // With no matching show, nothing is sent.
        if (responseUrl == null) return
        if (responseUrl != null) {
            // The original title becomes the file name of every stream for this episode.
            val originalTitle = episode.general.originalTitle
            streamEpisodeLinks(season, episodeNumber, responseUrl, originalTitle, channel)
        }
    }

    private suspend fun streamEpisodeLinks(season: Int, episode: Int, responseUrl: String, title: String, channel: SendChannel<StreamEntity>) {
        val headers = HashMap<String, String>()
        headers["accept"] = "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9"
        headers["referer"] = "${nativeLib.getProviderUrl(name)}/"
        headers["accept-language"] = "en-US;q=0.9,en;q=0.8"
        headers["upgrade-insecure-requests"] = "1"

        val responseData = httpHelper.get(responseUrl, headers)
        if (responseData.isNullOrEmpty()) return
        // Extract episode link
        val pattern = "s${season.toString().let { if (it.length == 1) "0$it" else it } }e${episode.toString().let { if (it.length == 1) "0$it" else it } }"
        // Matches the first href that contains the code and, somewhere after it, a slash followed
        // by digits.
        val pattern2 = "href\\s*=\\s*['\"]([^'\"]*?$pattern.*\\/\\d+[^'\"]+)['\"]"
        val extractedLink = RegexUtils.findGroup(1, responseData, pattern2)
        if (extractedLink.isNullOrEmpty()) return
        // Fetch the episode page
        val newResponseData = httpHelper.getWithReferer(extractedLink, responseUrl)
        if (newResponseData.isNullOrEmpty()) return
        if (scriptUrl.isEmpty()) {
            // Built from the GITHUB base plus provider/SolarMoviez.txt.
            scriptUrl = nativeLib.getProviderUrl("GITHUB") + "provider/${name}.txt"
        }
        val dukjs = httpHelper.get(scriptUrl)
        // Without the helper script no link can be decoded, so the episode yields nothing.
        if(dukjs.isNullOrEmpty()) return
        // Parse episode links
        val doc = Jsoup.parse(newResponseData)
        // Only anchors with an onclick handler inside div#listlink are treated as candidate links.
        val epList = doc.select("div#listlink").select("a[onclick]")

        try {
            for (epLink in epList) {
                val onclick = epLink.attr("onclick")
                // Captures the window.open argument up to the last quote and closing parenthesis
                // that are followed by a comma, so window.open(f('x'), '_blank') gives f('x').
                val expression = RegexUtils.findGroup(1, onclick, "window\\.open\\((.*['\"]\\))\\s*\\,")

                if(expression.isNullOrEmpty()) continue
                // Each link is decoded in its own engine, so the helper script is evaluated again
                // for every link.
                val videoUrl = evalJsExpression(dukjs, expression)

                if (videoUrl.isNullOrEmpty()) continue
                val s = StreamEntity(videoUrl).apply {
                    quality = Quality.convert("HD")
                    fileName = title
                    premiumType = 0
                    providerName = name
                }

                channel.send(s)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine is still cancelled.
            if (e is CancellationException) throw e
            // Any other failure stops the scan of the remaining links
        }
    }

    /**
     * Appends to the helper script a function acb that returns the given expression, then
     * evaluates a call to it, so the expression can use anything the script defines. A null result
     * or any thrown error yields an empty string, which callers skip, and the engine is closed in
     * every case.
     */
    fun evalJsExpression(dukjs: String, key: String): String? {
        val duktape = Duktape.create()
        return try {
            val script = "$dukjs function acb(){return $key; }acb();"
            val result = duktape.evaluate(script) ?: return ""
            result.toString()
        } catch (e: Throwable) {
            ""
        } finally {
            duktape.close()
        }
    }
}
