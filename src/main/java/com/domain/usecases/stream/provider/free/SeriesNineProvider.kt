/*
 * Finds and emits stream links for episodes and movies from one provider site. Each scrape first
 * calls findShowUrl, which searches an external search API and picks a matching result page. It
 * then calls resolveLinks, which fetches that page's watching view and sends one StreamEntity per
 * player link to the channel. The mutable quality field is written while searching and read while
 * resolving, so the search must run first. The field is never reset, so an instance carries the
 * last found quality into later lookups.
 */
package com.domain.usecases.stream.provider.free

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.cleanTitle
import com.domain.usecases.stream.Utils.encodeUrl
import com.domain.usecases.stream.Utils.RegexUtils.findGroup
import com.domain.usecases.stream.provider.WapLink
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import java.util.Locale

class SeriesNineProvider (
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    val nativeLib : NativeLib
) : BaseScraper(preferences, okHttpClient) {
    override val name: String get() = providerName
    val providerName: String
        get() = "SeriesNine"

    /**
     * Set from the native base URL at construction and overwritten by every findShowUrl call with
     * the search request it builds.
     */
    var requestUrl = getBaseUrl()
    /**
     * Starts as "HQ" and is replaced by whatever the last fetched detail page reported, e.g.
     * "720p".
     */
    var quality = "HQ"

    override suspend fun scrapeEpisode(params: EpisodeEntity, streamChannel: SendChannel<StreamEntity>) {
        val entity = params ?: return

        val tvShowTitle = entity.tvShowTitle
        val tvShowReleaseYear = entity.tvShowReleaseYear.toString()

        val season = entity.season
        val episode = entity.number

        val showUrl = findShowUrl(season, episode, tvShowTitle, tvShowReleaseYear, streamChannel)
        val refererUrl = showUrl ?: return

        // The original title is passed on as the file name given to every emitted stream.
        val imdbId = entity.general.originalTitle
        resolveLinks(season, episode, refererUrl, imdbId, streamChannel)
    }

    override suspend fun scrapeMovie(params: MovieEntity, streamChannel: SendChannel<StreamEntity>) {
        val general = params.general ?: return
        val movieTitle = general.title
        val tvShowReleaseYear = general.year.toString()

        // Season and episode of -1 make isTvShow false in both helpers, selecting the movie path.
        val showUrl = findShowUrl(-1, -1, movieTitle, tvShowReleaseYear, streamChannel)
        val refererUrl = showUrl ?: return

        val imdbId = ""
        resolveLinks(-1, -1, refererUrl, imdbId, streamChannel)
    }

    fun getBaseUrl(): String {
        // Looked up from the native library on every call rather than cached, so all derived URLs
        // follow its current value.
        return nativeLib.getProviderUrl(providerName)
    }

    suspend fun resolveLinks(
        tvShowSeason: Int,
        tvShowEpisode: Int,
        mainUrl: String?,
        imdbId: String,
        streamChannel: SendChannel<StreamEntity>
    ) {
        val isTvShow = tvShowSeason >= 0 && tvShowEpisode >= 0

        if (mainUrl.isNullOrEmpty()) return

        var url = mainUrl
        // remove .html and the trailing slash so /watching.html can be appended
        if (url.endsWith(".html")) url = mainUrl.substring(0, mainUrl.length - 5)
        if (url.endsWith("/")) url = mainUrl.substring(0, mainUrl.length - 1)

        val watchUrl = "$url/watching.html"
        val watchPageDocument = Jsoup.parse(httpHelper.get(url = watchUrl) ?: return)
        // Each anchor carrying player-data inside div.les-content is one playable server or
        // episode button.
        val playerList = watchPageDocument.select("div.les-content").select("a[player-data]")
        playerList.forEach { listEl ->
            val playerData = listEl.attr("player-data")
            if (isTvShow) {
                val episodeData = listEl.attr("episode-data")
                // The first digit run of episode-data is compared as text, e.g. "ep-3" gives "3"
                // and matches episode 3.
                val episode = findGroup(1, episodeData, "(\\d+)")!!
                if (episode.isEmpty() || episode != tvShowEpisode.toString())
                    return@forEach
            }
            if (playerData.isNullOrEmpty()) return@forEach
            var link = playerData
            // Protocol-relative links get https, and root-relative links are prefixed with the
            // base URL, so WapLink receives an absolute URL.
            if (link.startsWith("//")) link = "https:$link"
            else if (link.startsWith("/")) link = "${getBaseUrl()}$link"
            // WapLink gets the same channel and may send its own resolved streams before the raw
            // link below is sent.
            WapLink.getMembed(
                httpClient = httpHelper,
                url = link,
                fileName = imdbId,
                providerName = providerName,
                quality = quality,
                callback = streamChannel
            )
            // The raw player link is also sent, tagged with the quality found during the search
            // and premiumType 0.
            val stream = StreamEntity(link)
            stream.quality = Quality.convert(quality)
            stream.fileName = imdbId
            stream.premiumType = 0
            stream.providerName = providerName
            streamChannel.send(stream)
        }
    }

    suspend fun findShowUrl(
        tvShowSeason: Int,
        tvShowEpisode: Int,
        movieTitle: String,
        tvShowReleaseYear: String,
        streamChannel: SendChannel<StreamEntity>
    ): String? {
        // year found on the last fetched detail page, kept across results
        var resultYear: String? = tvShowReleaseYear
        val isTvShow = tvShowSeason >= 0 && tvShowEpisode >= 0
        // Example: season 1, episode 3 gives "S01E03", while season 12 stays two digits as "S12".
        val tvShowQuery =
            if (!isTvShow) tvShowReleaseYear else {
                val s = tvShowSeason.toString()
                val e = tvShowEpisode.toString()
                "S${
                    if (s.length == 1) "0$s" else s
                }E${if (e.length == 1) "0$e" else e}"
            }
        val headers = hashMapOf(
            "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
        )
        // Referer and origin are set to the provider's base URL, and the same URL is passed
        // encoded as link_web to the search API.
        headers.put("referer", "${getBaseUrl()}/")
        headers.put("origin", getBaseUrl())
        requestUrl =
            "https://searchmovieapi.com/series/movie/search/${movieTitle.lowercase()
                .cleanTitle("-")}?link_web=${getBaseUrl().encodeUrl()}"
        val searchResponse = httpHelper.get(url = requestUrl, headers = headers)
        val searchDocument = Jsoup.parse(searchResponse ?: return null)
        // Each anchor with data-url inside div.ml-item is one search result, examined in page
        // order.
        val listEl = searchDocument.select("div.ml-item").select("a[data-url]")
        var availablePoster: String? = null
        var dataUrlDocumentHtml: String? = null

        listEl.forEach { element ->
            try {
                val resultTitle = element.attr("title").trim()
                var dataUrl = element.attr("data-url")

                if (isTvShow) {
                    // TV matching is a prefix test: the cleaned result title, with the year
                    // removed, must start with the cleaned title plus SxxEyy.
                    val cleanResultTitle = resultTitle.lowercase(Locale.getDefault())
                        .replace(tvShowReleaseYear, "").cleanTitle("")
                    val cleanQuery = (movieTitle.lowercase(Locale.getDefault()) +
                            tvShowQuery.lowercase(Locale.getDefault())).cleanTitle("")
                    if (cleanResultTitle.startsWith(cleanQuery)) {
                        val href = element.attr("href")
                        // Returning inside the inline forEach leaves findShowUrl itself, so the
                        // first matching result wins.
                        return if (href.startsWith("/")) "${getBaseUrl()}$href" else href
                    }
                    // A TV result that does not match is skipped here and never reaches the
                    // detail-page year check.
                    return@forEach
                }

                // A movie title equal to "Title (Year)" counts as a year match, so its href is
                // returned without fetching details.
                if (resultTitle != movieTitle) {
                    if (resultTitle != "$movieTitle ($tvShowReleaseYear)") return@forEach
                    availablePoster = element.attr("href")
                    val href = availablePoster
                    if (!href.isNullOrEmpty()) {
                        if (href.startsWith("//")) return "https:$href"
                        if (href.startsWith("/")) return "${getBaseUrl()}$href"
                        if (!href.startsWith("http")) return "${getBaseUrl()}/$href"
                    }
                    return href
                }

                // use dataUrl to compare the year
                if (dataUrl.isNotEmpty()) {
                    if (dataUrl.startsWith("//")) dataUrl = "http:$dataUrl"
                    else if (dataUrl.startsWith("/")) dataUrl = "${getBaseUrl()}$dataUrl"
                    else if (!dataUrl.startsWith("http")) dataUrl = "${getBaseUrl()}/$dataUrl"

                    // The shared headers map now asks for JSON, and this stays in effect for all
                    // later detail requests.
                    headers.put(
                        "accept", "application/json, text/javascript, */*; q=0.01"
                    )
                    val dataUrlResponse = httpHelper.get(
                        url = "$dataUrl?link_web=${getBaseUrl().encodeUrl()}",
                        headers = headers
                    )

                    // The detail response holds escaped HTML, so quotes and slashes are unescaped
                    // before the regexes can match the div markup.
                    val html = dataUrlResponse?.replace("\\\"", "\"")
                        ?.replace("\\/", "/")
                    dataUrlDocumentHtml = html
                    // now get year and quality from html
                    if (!html.isNullOrEmpty()) {
                        resultYear = findGroup(
                            1,
                            html,
                            "<div\\s+[^>]*class=\"jt-info\"[^>]*>\\s*(\\d{4})\\s*</div>"
                        )

                        val foundQuality = findGroup(
                            1,
                            html,
                            "<div\\s+[^>]*class=\"jtip-quality\"[^>]*>\\s*([\\w\\s]+)\\s*</div>"
                        )
                        // The shared field is updated only when the page shows a jtip-quality div.
                        if (foundQuality != null) quality = foundQuality
                    }

                    // Example: "HD 720" becomes "720p"; an empty value falls back to "HQ".
                    if (quality.isNotEmpty()) {
                        val resolution = findGroup(1, quality, "(\\d+)")
                        if (resolution != null) {
                            quality = resolution
                            if (resolution.isNotEmpty()) quality += "p"
                        }
                    } else quality = "HQ"
                }
                // resultYear and dataUrlDocumentHtml carry over from earlier results, and a year
                // mismatch only skips the result when the detail HTML was non-empty.
                if (resultYear != tvShowReleaseYear && dataUrlDocumentHtml!!.isNotEmpty()) return@forEach
                availablePoster = element.attr("href")
                val href = availablePoster
                if (!href.isNullOrEmpty()) {
                    if (href.startsWith("//")) return "https:$href"
                    if (href.startsWith("/")) return "${getBaseUrl()}$href"
                    if (!href.startsWith("http")) return "${getBaseUrl()}/$href"
                }
                // The first accepted result is returned as an absolute URL, built with the same
                // prefix rules as in the year-suffix branch.
                return href
            } catch (e: Throwable) {
                // a result that fails to parse is skipped
            }
        }

        // This line is reached only when no result was accepted inside the loop.
        return availablePoster
    }

}
