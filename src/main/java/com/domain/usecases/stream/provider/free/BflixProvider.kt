/*
 * Searches a streaming site's HTML for a movie or show and sends each playable source link it
 * finds into a coroutine channel as a StreamEntity. Both scrape entry points first call
 * findPageUrl and continue only when it returns a non-empty page URL, which then goes to
 * loadMovieSources or loadEpisodeSources. Those read a data-id from the page, walk the site's ajax
 * endpoints down to server entries, and pull a link out of each server's source response. Each
 * link is handed to WapLink.getMembed and also sent directly. The headers map is filled by
 * findPageUrl and reused by later requests, so the search has to run first.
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
import com.domain.usecases.stream.Utils.TextUtils2 as TitleUtils
import com.domain.usecases.stream.provider.WapLink
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import java.util.Locale

class BflixProvider(
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    val nativeLib: NativeLib,
) : BaseScraper() {
    override val name: String = "Bflix"

    /**
     * Read through NativeLib on every access rather than stored, so each URL below is built from
     * whatever the getter returns at that moment.
     */
    val baseUrl get() = nativeLib.getProviderUrl("Bflix")

    init {
        // Resolves the provider URL once while the scraper is being built
        baseUrl
    }

    /**
     * Entries are overwritten on every search and then reused by the movie-server and season-list
     * requests.
     */
    private val headers = HashMap<String, String>()

    // The helper this scraper's calls go through.
    private val sharedHttpHelper get() = httpHelper

    /**
     * This single label is the quality for every stream sent and for every getMembed call.
     */
    private val quality = "HD"

    override suspend fun scrapeEpisode(
        episodeEntity: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
        episodeEntity ?: return
        // A real season number is passed as num, so findPageUrl treats this as a show.
        val pageUrl = findPageUrl(
            num = episodeEntity.season,
            episode = episodeEntity.number,
            title = episodeEntity.tvShowTitle,
            year = episodeEntity.tvShowReleaseYear.toString(),
            channel = channel
        )

        pageUrl.takeIf { it.isNotEmpty() }?.let {
            loadEpisodeSources(
                season = episodeEntity.season, episode = episodeEntity.number,
                pageUrl = it, fileName = episodeEntity.general.title, channel = channel
            )
        }
    }

    override suspend fun scrapeMovie(
        movieEntity: MovieEntity,
        channel: SendChannel<StreamEntity>
    ) {
        val general = movieEntity.general ?: return

        // The -1 values make isMovie true, which switches matching to exact title plus year.
        val pageUrl = findPageUrl(
            num = -1,
            episode = -1,
            title = general.title,
            year = general.year.toString(),
            channel = channel
        )
        pageUrl.takeIf { it.isNotEmpty() }?.let {
            // No file name is passed for movies, and the -1 season and episode are not used by
            // loadMovieSources.
            loadMovieSources(-1, -1, it, "", channel)
        }
    }

    suspend fun findPageUrl(
        num: Int,
        episode: Int,
        title: String,
        year: String,
        channel: SendChannel<StreamEntity>
    ): String {
        // A negative value in either field means a movie. For example, (-1, -1) is a movie and (2,
        // 3) is an episode.
        val isMovie = num < 0 || episode < 0
        val query = TitleUtils.cleanTitle(title.lowercase(Locale.getDefault()), "-")
        val url = "$baseUrl/search/$query"
        headers["referer"] = "https://flixtor.gg/"
        headers["accept"] = "*/*"
        headers["upgrade-insecure-requests"] =
            "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"

        // If the helper returns null, `!!` throws and the exception reaches the scrape caller.
        val responseDoc = Jsoup.parse(sharedHttpHelper.get(url, headers)!!)
        val items = responseDoc.select("div.flw-item")

        items.forEach {
            val anchor = it.selectFirst("a")!!
            val link = anchor.attr("href")
            val itemTitle = anchor.attr("title")
            if (isMovie) {
                // Takes the first four-digit number standing alone between tags in the item's
                // HTML. "2019" passes only if that text is exactly "2019" and the title matches
                // case-sensitively.
                val releaseYear = RegexUtils.findGroup(
                    1, it.toString(), REGEX_YEAR
                )
                if (itemTitle == title && releaseYear == year) {
                    // Relative links are prefixed, so "/movie/x" becomes baseUrl + "/movie/x".
                    return if (link.startsWith("/")) baseUrl + link else link
                }
            } else {
                // Shows are matched on cleaned lowercase titles only, with no year check. The
                // first item with non-empty span.fdi-item text wins.
                if (TitleUtils.cleanTitle(itemTitle.lowercase(), "") == TitleUtils.cleanTitle(title.lowercase(), "")) {
                    val text = it.selectFirst("span.fdi-item")?.text()
                    if (!text.isNullOrEmpty()) {
                        return if (link.startsWith("/")) baseUrl + link else link
                    }
                }
            }
        }

        // An empty result tells the callers to skip loading sources.
        return ""
    }

    suspend fun loadMovieSources(
        season: Int, episode: Int, pageUrl: String, fileName: String, channel: SendChannel<StreamEntity>
    ) {
        // The first data-id in the page is used. The regex needs at least two characters inside
        // the quotes.
        val movieId = RegexUtils.findGroup(1,
            sharedHttpHelper.get(pageUrl)!!, REGEX_DATA_ID)
        val links = mutableListOf<Pair<String, String>>()
        if (movieId.isNullOrEmpty()) return

        val getMovieServers = Jsoup.parse(sharedHttpHelper.get("$baseUrl/ajax/movie/episodes/$movieId", headers)!!)
        getMovieServers.select("ul").select("li").forEach { li ->
            li.selectFirst("a")?.let {
                val id = it.attr("data-linkid")
                if (id.isNotEmpty()) {
                    // Each server's data-linkid is resolved through the sources endpoint, and the
                    // "link" value is read from the response text.
                    val linkApi = RegexUtils.findGroup(
                        1,
                        sharedHttpHelper.get(
                            "$baseUrl/ajax/sources/${id}", hashMapOf(
                                "X-Requested-With" to "XMLHttpRequest", "referer" to "https://flixtor.gg/"
                            )
                        )!!,
                        REGEX_SOURCE_LINK
                    )
                    if (linkApi.isNotEmpty()) {
                        // The link goes to getMembed first and is then also sent as a plain stream
                        // of its own.
                        WapLink.getMembed(sharedHttpHelper, linkApi, fileName, name, quality, channel)
                        val streamEntity = StreamEntity(linkApi).apply {
                            this.quality = Quality.convert(this@BflixProvider.quality)
                            this.fileName = fileName
                            this.premiumType = 0
                            this.providerName = this@BflixProvider.name
                        }
                        // Suspends while the channel is full. It throws if the channel has been
                        // closed.
                        channel.send(streamEntity)
                    }
                }
            }
        }
    }

    suspend fun loadEpisodeSources(
        season: Int,
        episode: Int,
        pageUrl: String,
        fileName: String,
        channel: SendChannel<StreamEntity>
    ) {
        val links = mutableListOf<Pair<String, String>>()
        val id = RegexUtils.findGroup(
            1,
            sharedHttpHelper.get(pageUrl)!!,
            REGEX_DATA_ID
        )

        if (id.isNullOrEmpty()) return

        // The same iterator walks the seasons, then the matching season's episodes,
        // then the matching episode's servers
        var elements: Iterator<Element> = Jsoup.parse(
            sharedHttpHelper.get("$baseUrl/ajax/v2/tv/seasons/$id", headers)!!
        ).select("div.dropdown-menu").select("a[data-id]").iterator()

        // Season entries are compared after both sides pass through cleanTitle. On the first
        // match, the iterator is replaced with that season's episodes. If nothing matches, the
        // iterator is left exhausted and the two loops below do nothing.
        while (elements.hasNext()) {
            try {
                val seasonElement = elements.next()
                val seasName = seasonElement.text().lowercase()
                val seasCleanName = TitleUtils.cleanTitle(seasName, "")
                if (seasCleanName != TitleUtils.cleanTitle("season$season", "")) continue
                val sid = seasonElement.attr("data-id")

                // This overload of get takes the page URL instead of the headers map.
                elements = Jsoup.parse(
                    sharedHttpHelper.get("$baseUrl/ajax/v2/season/episodes/$sid", pageUrl)!!
                ).select("li.nav-item").iterator()
            } catch (e: Throwable) {
                // A failing season request skips only that season.
                continue
            }
            break
        }

        while (elements.hasNext()) {
            val anchor = elements.next().selectFirst("a[data-id]") ?: continue
            val title = anchor.attr("title")
            // For episode 3, "Episode 3:" matches but "Episode 30" does not, because the number
            // must be followed by a colon or a non-word character.
            val regex = "((?:[E|e]ps|[E|e]pisode)\\s*${episode}(?:\\:|\\W+))"
            val episodeMatch = RegexUtils.findGroup(1, title, regex)

            if (!episodeMatch.isNullOrEmpty()) {
                val post = anchor.attr("data-id")

                // The iterator now holds the episode's server anchors. If no episode matched, it
                // stays exhausted and no servers are fetched.
                elements = Jsoup.parse(
                    sharedHttpHelper.get("$baseUrl/ajax/v2/episode/servers/$post", pageUrl)!!,
                ).select("li").select("a").iterator()
                break
            }
        }

        // Each server with a data-id is resolved the same way as the movie servers.
        while (elements.hasNext()) {
            val post = elements.next().attr("data-id")
            if (post.isNotEmpty()) {
                val linkApi = RegexUtils.findGroup(
                    1,
                    sharedHttpHelper.get(
                        "$baseUrl/ajax/sources/${post}", hashMapOf(
                            "X-Requested-With" to "XMLHttpRequest", "referer" to "https://flixtor.gg/"
                        )
                    )!!,
                    REGEX_SOURCE_LINK
                )
                if (linkApi.isNotEmpty()) {
                    WapLink.getMembed(sharedHttpHelper, linkApi, fileName, name, quality, channel)
                    val streamEntity = StreamEntity(linkApi).apply {
                        this.quality = Quality.convert(this@BflixProvider.quality)
                        this.fileName = fileName
                        this.premiumType = 0
                        this.providerName = this@BflixProvider.name
                    }
                    channel.send(streamEntity)
                }
            }
        }
    }

    companion object {
        /**
         * Captures the quoted value of a data-id attribute.
         */
        const val REGEX_DATA_ID = """data-id\s*=\s*['"]([^'"]+[^'"])['"]"""
        /**
         * Captures the quoted value of a "link" key.
         */
        const val REGEX_SOURCE_LINK = """["']link["']\s*:\s*["']([^"']+[^"'])["']"""
        /**
         * Captures four digits standing alone between tags.
         */
        const val REGEX_YEAR = """>\s*(\d{4})\s*<"""
    }
}
