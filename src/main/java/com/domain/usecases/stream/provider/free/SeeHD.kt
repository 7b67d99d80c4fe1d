/*
 * Finds a title on the SeeHD provider and sends playable stream links for it into a channel.
 * scrapeMovie and scrapeEpisode both call searchLink, which queries the provider's search endpoint
 * and returns the page URL of the first result whose cleaned title and year start with the
 * requested ones. emitStreams then requests that page's ajax data, runs the response through an
 * embedded script in a Duktape engine, and sends each matching link as a StreamEntity. The base
 * URL is fetched from nativeLib on every use rather than stored.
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
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup

class SeeHD(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    val nativeLib: NativeLib
) : BaseScraper() {
    init {
        // Looks up the provider URL once at construction; the value is not kept.
        getBaseUrl()
    }

    /**
     * Asks nativeLib each time it is called; nothing caches the result.
     */
    fun getBaseUrl(): String {
        return nativeLib.getProviderUrl(name)
    }
    override val name: String
        get() = "SeeHD"
    override suspend fun scrapeMovie(movie: MovieEntity, output: SendChannel<StreamEntity>) {
        val movieData = movie.general ?: return
        val realTitle = movieData.title
        val year = "${movieData.year}"

        // The -1 season and episode make emitStreams choose the movie endpoint; searchLink does
        // not use them.
        val movieUrl = searchLink(-1, -1, realTitle, year, output)
        movieUrl?.let { emitStreams(-1, -1, it, "", output) }
    }

    override suspend fun scrapeEpisode(episode: EpisodeEntity, output: SendChannel<StreamEntity>) {
        episode ?: return
        val realTitle = episode.tvShowTitle
        val year = "${episode.tvShowReleaseYear}"

        val episodeUrl = searchLink(episode.season, episode.number, realTitle, year, output)
        // The show's originalTitle becomes each stream's fileName; movies pass an empty string
        // instead.
        episodeUrl?.let { emitStreams(episode.season, episode.number, it, episode.general.originalTitle, output) }
    }

    /**
     * Contains a "####" placeholder that emitStreams replaces with the raw ajax response before
     * evaluating; the final acb() call supplies the value that evaluate returns.
     */
    val decodeScript =  "function atob(r){if((r=r.replace(/[ \\t\\n\\f\\r]/g,\"\")).length%4==0&&(r=r.replace(/==?$/,\"\")),r.length%4==1||/[^+/0-9A-Za-z]/.test(r))return null;for(var o=\"\",t=0,e=0,a=0;a<r.length;a++)t<<=6,t|=atobLookup(r[a]),24===(e+=6)&&(o+=String.fromCharCode((16711680&t)>>16),o+=String.fromCharCode((65280&t)>>8),o+=String.fromCharCode(255&t),t=e=0);return 12===e?(t>>=4,o+=String.fromCharCode(t)):18===e&&(t>>=2,o+=String.fromCharCode((65280&t)>>8),o+=String.fromCharCode(255&t)),o}function atobLookup(r){return/[A-Z]/.test(r)?r.charCodeAt(0)-\"A\".charCodeAt(0):/[a-z]/.test(r)?r.charCodeAt(0)-\"a\".charCodeAt(0)+26:/[0-9]/.test(r)?r.charCodeAt(0)-\"0\".charCodeAt(0)+52:\"+\"===r?62:\"/\"===r?63:void 0}function acb(){for(var r=escape(atob(\"####\".replace(/[a-zA-Z]/g,function(r){return String.fromCharCode((r<=\"Z\"?90:122)>=(r=r.charCodeAt(0)+13)?r:r-26)}))),o=decodeURIComponent(r),t=[],e=0;e<o.length;e++){var a=o.charCodeAt(e);t[e]=33<=a&&a<=126?String.fromCharCode(33+(a+14)%94):String.fromCharCode(a)}return o=t.join(\"\")}acb();"

    suspend fun emitStreams(
        seasonNumber: Int,
        episodeNumber: Int,
        movieUrl: String,
        fileName: String?,
        output: SendChannel<StreamEntity>
    ) {
        val newHeaders = hashMapOf(
            "X-Requested-With" to "XMLHttpRequest",
            "accept" to "text/html, */*; q=0.01",
            "referer" to movieUrl
        )

        // The uid is the first all-digit path segment between slashes, e.g. ".../watch/12345/..."
        // gives "12345".
        val uid = RegexUtils.findGroup(1, movieUrl, "\\/(\\d+)\\/")
        // The current time in milliseconds as the _ parameter makes each request URL distinct.
        var url = "${getBaseUrl()}/ajax/v4/m/$uid?_=${Date().time}"

        // Both numbers must be zero or more to use the episode endpoint, e.g. season 2 episode 5
        // gives /ajax/v4/e/uid/2/5.
        if (seasonNumber >= 0 && episodeNumber >= 0) {
            url =
                "${getBaseUrl()}/ajax/v4/e/$uid/$seasonNumber/$episodeNumber?_=${Date().time}"
        }

        val response = httpHelper.get(url, newHeaders)

        // A null or empty response ends the call without sending anything.
        if (response.isNullOrEmpty()) return
        // Attached to every emitted stream: referer is the title page and origin is the provider
        // base URL.
        val headers = hashMapOf(
            "referer" to movieUrl,
            "origin" to getBaseUrl(),
            "user-agent" to "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
        )
        // A new engine is created on each call; the finally block closes it on every exit path,
        // including the early returns inside try.
        val duktape = Duktape.create()
        try {
            val data = duktape.evaluate(
                decodeScript.replace("####", response)
            )?.toString() ?: return

            val fileLinks = RegexUtils.findAllGroup(
                data,
                ("file[\"']\\s*:\\s*[\"']([^\"']+)[\"']"),
                false
            )
            if (fileLinks.isEmpty()) return

            // A link is sent only if it contains "http" and either "mp4" or "m3u8"; all others are
            // skipped silently.
            fileLinks.forEach { link ->
                if (link.contains("http") && (link.contains("mp4") || link.contains(
                        "m3u8"
                    ))
                ) {
                    val links = StreamEntity(
                        originalUrl = link
                    )
                    links.quality = Quality.convert("HD")
                    links.fileName = fileName.orEmpty()
                    links.headers = headers
                    links.isCDN = true
                    links.premiumType = 0
                    links.providerName = name
                    // send suspends while the channel has no room.
                    output.send(links)
                }

            }
        } catch (e: Throwable) {
            // Any failure ends the scrape without further streams.
        }finally {
            duktape.close()
        }
    }

    suspend fun searchLink(
        seasonNumber: Int,
        episodeNumber: Int,
        movieTitle: String,
        movieYear: String,
        output: SendChannel<StreamEntity>

    ): String? {
        val tvShowTitle = movieTitle.lowercase()
        // Any + produced by the encoding is turned into %20.
        val searchQuery = TextUtils2.encodeUrl(tvShowTitle)
            .replace("+", "%20")
        val searchHeaders = hashMapOf(
            "X-Requested-With" to "XMLHttpRequest",
            "accept" to "text/html, */*; q=0.01"
        )
        searchHeaders["referer"] = "${getBaseUrl()}/"
        getBaseUrl()
        // A null response makes searchLink return null, so no stream is sent.
        val res = httpHelper.get(
            "${getBaseUrl()}/ajax/psearch?q=$searchQuery&_=${Date().time}",
            headers = searchHeaders
        ) ?: return null

        // Each search result is a div.link element carrying a data-href attribute.
        val doc = Jsoup.parse(res).select("div.link[data-href]")

        doc.forEach {
            val fullTitle = it.selectFirst("div.title")!!.text()
            val href = it.attr("data-href")
            // The first four-digit run in the result's whole text is taken as its year.
            val yearFromTitle = RegexUtils.findGroup(1, it.text(), "(\\d{4})")

            val movieTitleClean = TextUtils2.cleanTitle("${movieTitle.lowercase(Locale.getDefault())} $movieYear", "")
            val fullTitleClean = TextUtils2.cleanTitle("$fullTitle $yearFromTitle", "")

            // This is a prefix match, so the first result in page order wins. For example, the
            // request "dune 2021" matches the result "Dune 2021".
            if (fullTitleClean.lowercase(Locale.getDefault()).startsWith(movieTitleClean.lowercase(Locale.getDefault()))) {
                // Hrefs starting with / get the base URL prepended; other hrefs are returned
                // unchanged.
                return if (href.startsWith("/")) getBaseUrl() + href else href
            }
        }

        // When no result matches, the callers receive null and send nothing.
        return null
    }

}
