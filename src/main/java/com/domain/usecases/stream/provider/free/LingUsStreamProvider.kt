/*
 * Finds a playable mp4 link for a movie or an episode by searching a provider site, and sends it
 * as a stream to a channel. Both scrapeMovie and scrapeEpisode lead into resolveStream, and movies
 * are marked by passing -1 for season and number. resolveStream searches by title, picks a hit,
 * opens its page, follows the film player link or the episode link, and takes the first mp4 URL it
 * finds. It returns without sending when a search, match or link lookup yields nothing.
 */
package com.domain.usecases.stream.provider.free

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.TextUtils2
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import org.jsoup.select.Selector
import java.net.URLEncoder

class LingUsStreamProvider (
    preferences: SharedPreferences, okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib
) : BaseScraper(preferences, okHttpClient) {

    // The URL is looked up again from the native library on every use.
    @get:JvmName("lookUpProviderUrl") private val providerUrl: String
        get() = getProviderUrl()

    init {
        getProviderUrl()
    }

    /**
     * Passed through Quality.convert for every stream this provider sends.
     */
    private val quality = "HD"

    override val name: String get() {
        return "LingUS"
    }

    fun getProviderUrl(): String {
        return nativeLib.getProviderUrl("LingUS")
    }

    suspend fun resolveStream(
        season: Int,
        number: Int,
        movieTitle: String?,
        movieYear: String,
        channel: SendChannel<StreamEntity>
    ) {
        var replaceTitle = movieTitle
        // En dashes become plain hyphens, so the search query and the title comparison both use
        // the hyphen form.
        if(movieTitle?.contains("–") == true) {
            replaceTitle = movieTitle.replace("–", "-")
        }
        // Any negative season or number switches to the films search instead of the serials
        // search.
        val movie = season < 0 || number < 0
        val showUrl = if (movie) {
            // A null title becomes the text "null" through toString before it is URL-encoded.
            String.format("%s/en/videos/films/?title=%s", providerUrl, URLEncoder.encode(replaceTitle.toString(), "UTF-8"))
        } else {
            String.format("%s/en/videos/serials/?title=%s", providerUrl, URLEncoder.encode(replaceTitle.toString(), "UTF-8"))
        }
        val tempShowDoc = Jsoup.parse(httpHelper.fetch(showUrl) ?: return)
        val elements =
            tempShowDoc.select("div.blk.padding_b0 div.col-sm-30")

        // Each search hit as (title, year text, link)
        val possibleMatches = elements.map {
            Triple(
                Selector.selectFirst("div.video-body h5", it)?.text(),
                Selector.selectFirst("div.video-body > p", it)?.text(),
                Selector.selectFirst("div.video-body a", it)?.attr("href")
            )
        }

        // A lone hit is taken without checking its title or year. With several hits, the title
        // must match ignoring case and the year text must equal movieYear exactly, for example
        // "2010". The first such hit wins.
        val result: Triple<String?, String?, String?>? = if (possibleMatches.size == 1) {
            possibleMatches.singleOrNull()
        } else {
            possibleMatches.find {
                it.first?.equals(replaceTitle.toString(), ignoreCase = true) == true
                        && it.second?.equals(movieYear) == true
            }
        }

        val link = result?.third ?: return
        // The !! throws a NullPointerException when the detail page fetch returns null, unlike the
        // other fetches, which just return.
        val doc = Jsoup.parse(
            httpHelper.fetch(
                TextUtils2.resolveUrl(
                    link, providerUrl
                )
            )!!
        )
        // Season picks the tab with id "tab_<season>". Episode number is 1-based, so episode 3
        // reads list item index 2. A number past the list returns without sending anything.
        val episodeId =
            (if (movie) Selector.selectFirst("a.video-js.vjs-default-skin", doc)?.attr("data-href") else doc.select(
                "div.blk div#tab_$season li"
            ).getOrNull(number - 1)?.select("h5 a")?.attr("data-href")) ?: return

        val follow = httpHelper.fetch(
            TextUtils2.resolveUrl(
                episodeId, providerUrl
            )
        )

        val regex = "((https:|http:)//.*\\.mp4)".toRegex()
        val m = follow?.let { regex.find(it, 0) } ?: return

        val streamUrl = m.value
        // The Referer is the provider URL with a trailing slash, and these headers are attached to
        // the stream.
        val headers = hashMapOf(
            Pair("Referer", "$providerUrl/"),
            Pair(
                "User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
            )
        )
        if(streamUrl.isNotEmpty()) StreamEntity(streamUrl).apply {
            quality = Quality.convert(this@LingUsStreamProvider.quality)
            this.providerName = name
            this.resolverName = "CDN-FastServer"
            this.isCDN = true
            this.premiumType = 0
            this.headers = headers
            this.providerName = name
            channel.send(this)
        }
    }

    override suspend fun scrapeEpisode(
        episode: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
        // Passes the show's title, and its release year as a string, with the episode's own season
        // and number.
        episode?.run {
            resolveStream(
                number = number,
                season = season,
                movieTitle = tvShowTitle,
                movieYear = "$tvShowReleaseYear",
                channel = channel
            )
        }
    }

    override suspend fun scrapeMovie(movie: MovieEntity, channel: SendChannel<StreamEntity>) {
        movie.run {
            // When general is null, nothing is searched or sent. A null year becomes the text
            // "null", which only matters when there are several hits.
            general?.run {
                resolveStream(
                    number = -1,
                    season = -1,
                    movieTitle = title,
                    movieYear = "${year}",
                    channel = channel
                )
            }
        }
    }
}
