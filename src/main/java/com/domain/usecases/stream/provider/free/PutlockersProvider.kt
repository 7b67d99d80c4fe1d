/*
 * Finds streams for a movie or episode on a site whose base URL comes from nativeLib.
 * searchShowLink queries the site's search page and returns the link of the first result whose
 * cleaned title matches; getLink then opens that page and sends each server link to the channel. A
 * season or episode of -1 marks a movie in both helpers. searchShowLink also stores the matched
 * result's quality text in the quality field, and getLink stamps that value on every stream, so
 * the search must run first.
 */
package com.domain.usecases.stream.provider.free

import utils.CursorUtils
import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.Utils.TextUtils2
import com.domain.usecases.stream.provider.WapLink
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import org.jsoup.select.Selector

class PutlockersProvider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib
) : BaseScraper() {

    override val name = "Putlockers"
    private var searchUrl: String = baseUrl
    /**
     * Overwritten for each search result examined; it starts as "HQ" and falls back to "HD" when a
     * result yields no 3–4 digit number.
     */
    private var quality: String = "HQ"

    /**
     * Read from nativeLib on every access rather than cached; searchUrl takes its value once at
     * construction and is replaced by each search.
     */
    private val baseUrl get() = nativeLib.getProviderUrl(name)

    override suspend fun scrapeMovie(movie: MovieEntity, callback: SendChannel<StreamEntity>) {
        // A movie without general info is skipped; passing -1 for season and episode makes both
        // helpers treat it as a movie.
        val mediaFile = movie.general ?: return
        val link: String? = searchShowLink(-1, -1, mediaFile.title, "${mediaFile.year}", callback)
        if (link != null) {
            getLink(link, "${movie.general!!.year}", -1, -1, "", callback)
        }
    }

    override suspend fun scrapeEpisode(episode: EpisodeEntity, callback: SendChannel<StreamEntity>) {
        if (episode != null) {
            val title = episode.tvShowTitle
            val year = "${episode.tvShowReleaseYear}"

            val link: String? = searchShowLink(episode.season, episode.number, title, year, callback)
            if (link != null) {
                // The search uses the show's release year, while getLink gets the episode's own
                // release year and original title; getLink checks the year only for movies.
                getLink(link, "${CursorUtils.getReleaseYear(episode)}", episode.season, episode.number, episode.general.originalTitle, callback)
            }
        }
    }

    private suspend fun getLink(url: String?, year: String, season: Int, episode: Int, fileName: String, callback: SendChannel<StreamEntity>) {
        var isValidServer: Boolean
        var isMovie = season < 0 || episode < 0
        if (!url.isNullOrEmpty()) {
            val data = httpHelper.fetch(url)
            // For movies, the first four-digit number standing alone between tags must equal the
            // year, so ">2019<" passes for "2019"; otherwise nothing is sent.
            if (isMovie && !data.isNullOrEmpty() && RegexUtils.findGroup(1, data, ">\\s*(\\d{4})\\s*<").trim() != year) return

            val document = Jsoup.parse(data ?: return)
            val element = document.select("div.les-content")
            // Each anchor with a data-file attribute inside div.les-content is one server or
            // episode link.
            val links = element.select("a[data-file]")
            var episodeLink: String?

            for (element2 in links) {
                episodeLink = element2.attr("data-file")
                isValidServer = true

                if (!isMovie) {
                    // Episodes match on the first run of digits in the anchor's title, so "Episode
                    // 5" matches episode 5 and "Episode 12" does not.
                    val episodeId = RegexUtils.findGroup(1, element2.attr("title")!!, "(\\d+)")!!
                    if (episodeId.isEmpty() || episodeId != episode.toString()) {
                        isValidServer = false
                    }
                }
                if (isValidServer && !episodeLink.isNullOrEmpty()) {
                    episodeLink = when {
                        episodeLink.startsWith("//") -> "https:$episodeLink"
                        episodeLink.startsWith("/") -> "$baseUrl$episodeLink"
                        else -> episodeLink
                    }
                    // The link goes to WapLink.getMembed first and is then also sent on its own,
                    // with the quality found during the search.
                    WapLink.getMembed(httpHelper, episodeLink!!, fileName, name, quality, callback)
                    callback.send(StreamEntity(episodeLink!!).apply {
                        quality = Quality.convert(this@PutlockersProvider.quality)
                        this.fileName = fileName
                        premiumType = 0
                        providerName = this@PutlockersProvider.name
                    })
                }
            }
        }
    }

    private suspend fun searchShowLink(season: Int, episode: Int, title: String?, year: String?, callback: SendChannel<StreamEntity>): String? {
        val headers: HashMap<String, String> = hashMapOf("accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
        var isMovie = season < 0 || episode < 0

        if (!isMovie) {
            // unused variables
            var s = season.toString()
            if (s.length == 1) s = "0$s"
            s = episode.toString()
            if (s.length == 1) s = "0$s"
        }

        headers["referer"] = "$baseUrl/"
        headers["origin"] = baseUrl

        // The query is the lowercased title cleaned with "-" as the separator, plus the encoded
        // base URL as link_web; referer and origin are set to the same base URL.
        val searchUrl = "$baseUrl/search/${TextUtils2.cleanTitle(title!!.lowercase(), "-")}?link_web=${TextUtils2.encodeUrl(baseUrl)}"
        this.searchUrl = searchUrl
        val searchData = httpHelper.fetchWithHeaders(searchUrl, headers)
        if (!searchData.isNullOrEmpty()) {

            val document = Jsoup.parse(searchData)
            val element = document.select("div.ml-item")
            val items = element.select("a[cid]")
            for (element2 in items) {
                val element3 = Selector.selectFirst("span.mli-info", element2)
                val yearText = element3?.text()
                // The span.mli-info text is preferred as the result title, and the anchor's title
                // attribute is the fallback.
                val titleText = if (yearText.isNullOrEmpty()) element2.attr("title") else yearText

                val qualityText = element2.text()
                RegexUtils.findGroup(1, qualityText, "(\\d{4})")
                // This is set before the title check, so when a match returns, quality holds that
                // result's value.
                quality = RegexUtils.findGroup(1, qualityText, "\\s*(\\d{3,4})\\s*<")
                if (quality.isNullOrEmpty()) quality = "HD"

                if (!titleText.isNullOrEmpty()) {
                    // Titles are compared after lowercasing and cleaning with an empty separator;
                    // for episodes the expected title is title + "season" + season, e.g. "Lost"
                    // and season 2 give "lostseason2" before cleaning. The first match wins, and a
                    // cid starting with "/" is prefixed with baseUrl.
                    if (isMovie) {
                        if (TextUtils2.cleanTitle(titleText.lowercase(), "") == TextUtils2.cleanTitle(title!!.lowercase(), "")) {
                            val cid = element2.attr("cid")
                            return if (cid.startsWith("/")) "$baseUrl$cid" else cid
                        }
                    } else if (TextUtils2.cleanTitle(titleText.lowercase(), "") == TextUtils2.cleanTitle(title.lowercase() + "season" + season, "")) {
                        val cid = element2.attr("cid")
                        return if (cid.startsWith("/")) "$baseUrl$cid" else cid
                    }
                }
            }
        }
        // Null when the search page is empty or no result matches; the callers then send nothing.
        return null
    }
}
