/*
 * Looks up a movie on each configured mirror in turn and sends at most one stream. scrapeMovie
 * hands the title and year to search. search builds a mirror-specific page URL and pulls a vidlink
 * frame_url and embed id from that page. It then asks vidlink's info endpoint for the embed data,
 * unpacks the reply if it is packed and sends the embed_urls value on the channel. Episodes
 * produce nothing, and the fixed quality label is attached to every stream sent.
 */
package com.domain.usecases.stream.provider.free

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.JsUnpacker
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.Utils.TextUtils2
import kotlinx.coroutines.channels.SendChannel
import java.util.HashMap
import java.util.Locale

class Afdah(
    sharedPreferences: SharedPreferences,
    private val nativeLib: NativeLib,
) : BaseScraper() {
    private val quality: String = "1080"
    override val name: String get() {
        return "Afdah"
    }

    /**
     * Left empty, so this provider sends no streams for episodes.
     */
    override suspend fun scrapeEpisode(episode: EpisodeEntity, channel: SendChannel<StreamEntity>) {
    }

    override suspend fun scrapeMovie(movie: MovieEntity, channel: SendChannel<StreamEntity>) {
        // Stream Movie links
        val movieDetails = movie.general
        // Movies without general details are skipped silently; -1 for season and episode marks
        // this as a movie search.
        if (movieDetails != null) {
            val title = movieDetails.title
            val year = movieDetails.year.toString()
            search(-1, -1, title, year, channel)
        }
    }

    private suspend fun search(season: Int, number: Int, title: String, year: String, channel: SendChannel<StreamEntity>): Boolean {
        val cleanQuery = TextUtils2.cleanTitle(title.lowercase(Locale.ROOT), "_")
        // With a cleaned title of, say, the_matrix and year 1999, the query becomes
        // the_matrix_1999.
        val query = cleanQuery + "_" + year
        // The provider URL is a comma-separated list of mirrors, tried in order until one yields
        // both a vidlink frame and an info response.
        val domains = nativeLib.getProviderUrl("Afdah").split(",")
        for (domain in domains) {
            var searchUrl = "$domain/watch_" + TextUtils2.encodeUrl(query) + ".html"
            if (domain.contains("watch32hd")
                || domain.contains("putlocker")
                || domain.contains("afdah.org")
                || domain.contains("xmovies08")
            ) {
                // These mirrors take a query-string form instead, so the_matrix_1999 would be
                // requested as watch?v=the-matrix-1999 once the remaining underscores become
                // hyphens.
                searchUrl = "$domain/watch?v=" + TextUtils2.encodeUrl(query).replace("_", "-")
            }

            val headers = hashMapOf(
                "Accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8",
                "Accept-Language" to "en-US;q=0.6,en;q=0.4",
                "upgrade-insecure-requests" to "1",
                "Referer" to "$domain/"
            )
            // The mirror root is sent as referer; a null or empty page moves the loop on to the
            // next mirror.
            var searchResult = httpHelper.getWithReferer(searchUrl, domain)

            if (!searchResult.isNullOrEmpty()) {
                val responseData = searchResult


                // Only a frame_url assignment pointing at vidlink.org counts, and the embed id is
                // looked up only when such a frame exists.
                val frameUrl = RegexUtils.findFirstGroup(responseData, "var\\s+frame_url\\s*=\\s*['\"]\\s*(.*?vidlink\\.org.*?)\\s*['\"]")
                var postId: String? = ""
                if(!frameUrl.isNullOrEmpty()) {
                    postId = RegexUtils.findGroup(1, responseData, "embed\\/([0-9a-zA-Z-]+)")
                }

                val headers = HashMap<String, String>()
                headers["user-agent"] = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
                if (frameUrl!!.isNotEmpty()) {
                    var url = frameUrl
                    url = if (url.startsWith("//")) {
                        "https:$url"
                    } else if (url.startsWith(":")) {
                        "http$url"
                    } else if (url.startsWith("/")) { // rooted path
                        "https://vidlink.org$url"
                    } else {
                        if (url.startsWith("http")) {
                            url
                        } else {
                            url
                        }
                    }

                    // Vidlink calling now
                    val responseHeaders = httpHelper.get(
                        "https://vidlink.org/embed/info?postID=$postId",
                        hashMapOf(
                            "X-Requested-With" to "XMLHttpRequest",
                            "Origin" to "https://vidlink.org",
                            "Referer" to url
                        )
                    )

                    // A null info response skips to the next mirror instead of ending the search.
                    var jsContent = responseHeaders ?: continue
                    // Packed script is replaced by its unpacked text; if unpacking returns null,
                    // the packed text is searched as it is.
                    if (JsUnpacker.isPacked(jsContent)) {
                        val unpacked = JsUnpacker.unpack(jsContent)
                        if (unpacked != null) { jsContent = unpacked }
                    }

                    val embedUrl = RegexUtils
                        .findGroup(1, jsContent, "embed_urls['\"]\\s*:\\s*['\"]([^'\"]+[^'\"]*)['\"]")

                    if (!embedUrl.isNullOrEmpty()) {
                        val videoUrl = embedUrl.replace("\\/", "/") // Unescape JSON slashes
                        val s = StreamEntity(videoUrl).apply {
                            this.headers = headers
                            // The qualifier selects the scraper's fixed label, because inside
                            // apply the bare name would mean the stream's own quality; headers
                            // here is the user-agent map built above.
                            quality = Quality.convert(this@Afdah.quality)
                            premiumType = 0
                            providerName = name
                        }
                        channel.send(s)
                    }
                    // Returns true as soon as one mirror's info call succeeds, even when no embed
                    // URL was found and nothing was sent, so later mirrors are not tried.
                    return true
                }
            }
        }
        // Reached only when no mirror gave both a vidlink frame and an info response.
        return false
    }
}
