/*
 * Finds release pages for a movie or an episode by searching the LogRelease provider site, then
 * hands each result to two resolvers that send streams. scrapeMovie and scrapeEpisode build a
 * search key (the year, or an SxxEyy tag) and call searchLinks. searchLinks parses the result HTML
 * with Jsoup, keeps only the titles that match, and maps each title to its link path with every
 * slash removed. getLink then walks that map and passes every entry to primaryResolver and then
 * fallbackResolver, which write to the same channel and share one string list.
 */
package com.domain.usecases.stream.provider.universal

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.TextUtils2
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import utils.CursorUtils
import java.net.URL
import java.util.Locale

class LogRelease(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    val fallbackResolver: DDLValleyProvider,
    val primaryResolver: ScnSrcProvider,
    val nativeLib: NativeLib
) :
    BaseScraper(preferences, okHttpClient) {
    override val name get() = "LogRelease"
    override suspend fun scrapeMovie(movieEntity: MovieEntity, channel: SendChannel<StreamEntity>) {
        // Scraping only goes ahead when CursorUtils.debugLevel is above zero; otherwise nothing is
        // sent to the channel.
        if (CursorUtils.debugLevel <= 0) return
        val movie = movieEntity.general ?: return
        // A season and episode of -1 make searchLinks treat the request as a movie and search by
        // year.
        searchLinks(
            -1, -1,
            movie.title,
            movie.year.toString(),
            channel
        )?.let {
            getLink(it, channel)
        }
    }

    override suspend fun scrapeEpisode(
        episodeEntity: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
        // Same debugLevel gate as scrapeMovie.
        if (CursorUtils.debugLevel <= 0) return
        episodeEntity ?: return
        searchLinks(
            episodeEntity.season,
            episodeEntity.number,
            episodeEntity.tvShowTitle,
            episodeEntity.tvShowReleaseYear.toString(),
            channel
        )?.let {
            getLink(it, channel)
        }
    }

    /**
     * Each entry is tried inside runCatching, so an exception ends work on that entry only; if
     * primaryResolver throws, fallbackResolver is not reached for that entry. The key goes in as
     * the url argument and the value as quality.
     */
    suspend fun getLink(links: HashMap<String, String>, channel: SendChannel<StreamEntity>) {
        // One list is shared by both resolvers across all entries.
        val streamEntities = arrayListOf<String>()
        for (link in links) {
            kotlin.runCatching {
                val url = link.key
                val quality = link.value
                primaryResolver.scrapeLinks(quality, url, streamEntities, channel)
                fallbackResolver.extractLinks(quality, url, streamEntities, channel)
            }
        }
    }

    suspend fun searchLinks(
        season: Int,
        episode: Int,
        title: String,
        year: String,
        channel: SendChannel<StreamEntity>
    ): HashMap<String, String>? {
        // Either number being negative selects the movie path.
        val isMovie = season < 0 || episode < 0
        // The year for movies, otherwise a tag like S01E02
        val sIndex = if (isMovie) {
            year
        } else {
            // Numbers below 10 get a leading zero: season 1, episode 12 gives "S01E12"; season 10,
            // episode 3 gives "S10E03".
            val seasonToFormat = season.toString()
            val episodeToFormat = episode.toString()
            "S${if (seasonToFormat.length == 1) "0$seasonToFormat" else seasonToFormat}E${if (episodeToFormat.length == 1) "0$episodeToFormat" else episodeToFormat}"
        }
        // A colon followed by a space becomes a single space before encoding, so "A: B" from 2020
        // is searched as "A B 2020".
        val seasonQuery = TextUtils2.encodeUrl(title.replace(": ", " ") + " " + sIndex)
        val headers = hashMapOf<String, String>()
        headers["accept"] =
            "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
        headers["referer"] = nativeLib.getProviderUrl("LogRelease") + "/"
        val catMenu = nativeLib.getProviderUrl("LogRelease") + "/search/?s=${seasonQuery}&cat=all"
        // Maps each bracket-free result title to its slash-free link path; it is returned even
        // when empty, so the callers' let blocks always run.
        val seasonMapping = HashMap<String, String>()
        val document = getHttpHelper().getHtml(catMenu, headers)
        Jsoup.parse(document!!).select("div.pl-body").select("div.p-c-title").forEach { element ->
            val seasonTitle = element.selectFirst("a[href]")
            // Parentheses are stripped from the link text; missing or empty text skips the
            // element.
            val seasonId = seasonTitle?.text()?.replace(Regex("\\(|\\)"), "").let {
                if (it?.isEmpty() == true) {
                    null
                } else it
            } ?: return@forEach
            if (isMovie) {
                // Drops a year of 1500 to 1999, or of the form x0yy with x from 2 to 9, that sits
                // directly before an SxxEyy tag. For example, "Show 2019 S01E02 720p" becomes
                // "Show S01E02 720p". The result is normalized and must contain the normalized
                // title plus year.
                val simpleTitle = TextUtils2.normalizeTitle(
                    seasonId.replace(
                        Regex("(?i)(.*)([2-9]0\\d{2}|1[5-9]\\d{2})\\s+(S\\d+\\s*E\\d+)(.*)"),
                        "$1$3$4"
                    )
                )
                if (!simpleTitle.contains(
                        TextUtils2.normalizeTitle(
                            title + sIndex.lowercase(Locale.getDefault())
                        )
                    )
                ) return@forEach
                val seriesLink = seasonTitle?.attr("href")
                seriesLink?.let {
                    if (it.isEmpty()) return@forEach
                    var baseUrl = it
                    try {
                        val url = URL(it)
                        baseUrl = url.protocol + "://" + url.host
                    } catch (e: Exception) {
                        // Not a parsable URL: the whole link counts as the base
                    }
                    val urlPath = it.replace(baseUrl, "")
                    val trimmedUrl = urlPath.replace(Regex("\\/"), "").trim()
                    // A path already stored under another title is skipped, so the first matching
                    // title keeps it.
                    if (seasonMapping.containsValue(trimmedUrl)) return@forEach
                    seasonMapping[seasonId] = trimmedUrl
                }
            } else {
                // Episode titles are lowercased with the show year removed, then must contain the
                // cleaned lowercase title joined to the tag, such as the title plus "s01e12".
                val simpleTitle = TextUtils2.cleanTitle(seasonId.lowercase(Locale.getDefault()).replace(year, ""), "")
                if (!simpleTitle.contains(
                        TextUtils2.cleanTitle(
                            title.lowercase(Locale.getDefault()) + sIndex.lowercase(
                                Locale.getDefault()
                            ),
                            ""
                        )
                    )
                ) return@forEach
                val seriesLink = seasonTitle?.attr("href")
                seriesLink?.let {
                    if (it.isEmpty()) return@forEach
                    var baseUrl = it
                    try {
                        val url = URL(it)
                        baseUrl = url.protocol + "://" + url.host
                    } catch (e: Exception) {
                        // Not a parsable URL: the whole link counts as the base
                    }
                    val urlPath = it.replace(baseUrl, "")
                    val trimmedUrl = urlPath.replace(Regex("\\/"), "").trim()
                    // Same first-title-wins rule as the movie branch.
                    if (seasonMapping.containsValue(trimmedUrl)) return@forEach
                    seasonMapping[seasonId] = trimmedUrl
                }
            }
        }
        return seasonMapping
    }
}
