/*
 * Finds candidate stream links for a movie or episode on a site whose base address comes from the
 * native library. scrapeMovie and scrapeEpisode call search only when the debug level is at least
 * 1. search builds the query and request headers, then collects matching result URLs, each mapped
 * to its visible title, and hands them to resolveLinks. resolveLinks fetches every result page,
 * gathers the hrefs inside single-link and multi-link blocks, drops those matching a file-type
 * filter, and sends each remaining one to the channel as an HQ stream.
 */
package com.domain.usecases.stream.provider.universal

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.SendChannel
import utils.CursorUtils
import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.TextUtils2
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import logging.AppLog
import java.net.URL
import java.util.Locale

class TwoDllStreamProvider(preferences: SharedPreferences, okHttpClient: OkHttpClient, val nativeLib: NativeLib) :
    BaseScraper() {
    override val name: String get() = "TwoDLL"

    /**
     * Looked up from the native library by provider name on every access rather than stored once.
     */
    val baseUrl: String
        get() = nativeLib.getProviderUrl(name)

    suspend fun resolveLinks(
        channel: SendChannel<StreamEntity>,
        sourceUrls: HashMap<String, String>,
        postfix: String,
        isMovie: Boolean
    ): Boolean {
        // empty?
        if (sourceUrls.isEmpty()) {
            return true
        }
        // unwrap stage 1 links sites
        val sourceUrls2 = HashMap<String, String>()
        // The pattern matches anywhere in a URL, not only at its end, so a link like page.html?x=1
        // is dropped as well as one ending in .html.
        val invalidExtensions = "(\\.jpg|\\.jpeg|\\.gif|\\.png|\\.js|\\.css|\\.htm|\\.html|\\.php|\\.xml|\\.swf|\\.vtt|googletagmanager|\\.rar|\\.part|\\.zip)"
        for ((sourceUrlKey, sourceUrlValue) in sourceUrls.entries) {
            try {
                // The site root is sent as referer. The !! turns a null response into an exception
                // that the catch below swallows, so a failing page only loses its own links.
                val htmlDoc = Jsoup.parse(getHttpHelper().fetchWithReferer(sourceUrlKey, "$baseUrl/")!!)
                for (nextLink in htmlDoc.select("div.single-link").select("a")) {
                    val url = nextLink.attr("href")
                    if (url.isEmpty()) {
                        continue
                    }
                    // Keyed by link, so a link found on several result pages is sent once and
                    // carries the title of the last page that listed it.
                    sourceUrls2[url] = sourceUrlValue
                }
                for (nextLink in htmlDoc.select("div.multi-link").select("a")) {
                    val url = nextLink.attr("href")
                    if (url.isEmpty()) {
                        continue
                    }
                    sourceUrls2[url] = sourceUrlValue
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops, while any other error is
                // ignored.
                if (e is CancellationException) throw e
            }
        }

        // all links gathered are emitted once, after every source page has been read
        for ((linkUrl, linkName) in sourceUrls2.entries) {
            // Filtering happens only here, after collection, so filtered links are never sent.
            if (Regex(invalidExtensions).containsMatchIn(linkUrl)) {
                continue
            }
            val stream = StreamEntity(linkUrl)
            stream.quality = Quality.convert("HQ")
            stream.fileName = linkName
            stream.providerName = name
            channel.send(stream)
            AppLog.debug("resolve $linkUrl")
        }
        return true
    }

    suspend fun search(
        seasonNumber: Int,
        episodeNumber: Int,
        title: String,
        year: String,
        channel: SendChannel<StreamEntity>
    ): String {
        // A season or episode number below zero marks a movie, and scrapeMovie passes -1 for both.
        val isMovie = seasonNumber < 0 || episodeNumber < 0

        // create season / episode number postfixes
        var postfix: String
        if (isMovie) {
            postfix = ""
        } else {
            // Season 3, episode 12 gives S03E12. Numbers of two or more digits are kept as they
            // are, so season 100 gives S100.
            var num = seasonNumber.toString()
            postfix = "S"
            if (num.length == 1) {
                num = "0$num"
            }
            postfix += num
            num = episodeNumber.toString()
            postfix += "E"
            if (num.length == 1) {
                num = "0$num"
            }
            postfix += num
        }

        val reqHeaders = HashMap<String, String>()
        reqHeaders["accept"] = "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
        val url = baseUrl
        var siteUrl2 = url
        try {
            val urlObj = URL(url)
            siteUrl2 = urlObj.protocol + "://" + urlObj.host
        } catch (e: Exception) {
        }
        reqHeaders["referer"] = "$siteUrl2/"
        var host2 = ""
        try {
            val urlObj = URL(url)
            val host = urlObj.host
            host2 = if (host != null) host else ""
        } catch (e: Exception) {
        }
        reqHeaders["Host"] = host2
        // trim removes the trailing space left by a movie's empty postfix. Title Foo with S01E02
        // becomes "Foo S01E02" before URL encoding.
        var titleSanitized = "$title $postfix".trim()
        titleSanitized = TextUtils2.encodeUrl(titleSanitized)

        val url2 ="${baseUrl}/?q=$titleSanitized";
        // A null response leaves sourceUrls empty, and resolveLinks then returns at once.
        var reader: String? = getHttpHelper().fetchWithHeaders(url2, reqHeaders)

        val sourceUrls = HashMap<String, String>()
        if (reader != null) {
            // parse HTML
            val htmlDoc = Jsoup.parse(reader)
            // process result elements
            for (resultRow in htmlDoc.select("div.wrap-main-content").select("a[href]")) {
                // Any error on one row, Throwable included, skips only that row.
                try {
                    var resultTitle = resultRow.text()
                    resultTitle = resultTitle.trim { it <= ' ' }

                    if (!isMovie) {
                        // SxxExx
                        val clearAtFront = resultTitle.lowercase(Locale.getDefault()).replace(year, "")
                        val titleSanitizedClean = TextUtils2.cleanTitle(clearAtFront, "")
                        val titleSanitizedClean2 = TextUtils2.cleanTitle("$title$postfix".lowercase(), "")
                        if (titleSanitizedClean.contains(titleSanitizedClean2)) {
                            var url = resultRow.attr("href")
                            // Site-relative hrefs are made absolute by prefixing the base URL.
                            if (url.startsWith("/")) {
                                url = baseUrl + url
                            }
                            sourceUrls[url] = resultTitle
                        }
                    } else {
                        // plain movie name with year
                        val clearAtFront = resultTitle.lowercase()
                        val titleSanitizedClean = TextUtils2.cleanTitle(clearAtFront, "")
                        // A movie result must contain the cleaned title followed directly by the
                        // year.
                        val titleSanitizedClean2 = TextUtils2.cleanTitle("$title$year".lowercase(), "")
                        if (titleSanitizedClean.contains(titleSanitizedClean2)) {
                            var url = resultRow.attr("href")
                            if (url.startsWith("/")) {
                                url = baseUrl + url
                            }
                            sourceUrls[url] = resultTitle
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        }
        // Called even with no matches, in which case it sends nothing.
        resolveLinks(channel, sourceUrls, postfix, isMovie)
        return ""
    }


    override suspend fun scrapeEpisode(
        description: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
        // Below debug level 1, episodes are not searched and the channel receives nothing.
        if (CursorUtils.debugLevel >= 1) {
            description?.let { search(it.season, it.number, it.tvShowTitle, it.tvShowReleaseYear.toString(), channel) }
        }
    }

    override suspend fun scrapeMovie(
        description: MovieEntity,
        channel: SendChannel<StreamEntity>
    ) {
        if (CursorUtils.debugLevel >= 1) {
            // A movie without general data, or below debug level 1, yields no search.
            description.general?.let { search(-1, -1, it.title, it.year.toString(), channel) }
        }
    }

}
