/*
 * Searches one torrent index site for magnet links that match a movie or an episode and sends them
 * to the caller's channel as a single StreamEntity. scrapeMovie and scrapeEpisode each read the
 * title and year, plus season and episode for shows, then call searchMagnets and hand its result
 * to emitMagnets. searchMagnets fetches the search page, keeps the rows whose names match the
 * request and maps each row name to its magnet href. emitMagnets turns those pairs into
 * MagnetObjects with a quality. currentUrl is overwritten on every search.
 */
package com.domain.usecases.stream.provider.universal

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MagnetObject
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.Utils.TextUtils2
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import org.jsoup.select.Selector
import utils.CursorUtils
import java.util.Locale

class TorrentgalaxyProvider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    val nativeLib: NativeLib
) :
    BaseScraper() {
    /**
     * Starts as the site's base URL and is replaced in searchMagnets by the full search URL of the
     * latest query.
     */
    var currentUrl: String = nativeLib.getProviderUrl("Torrentgalaxy")

    override val name: String get() {
        return "Torrentgalaxy"
    }


    override suspend fun scrapeMovie(movie: MovieEntity, channel: SendChannel<StreamEntity>) {
        // Nothing is scraped unless CursorUtils.debugLevel is above zero.
        if (CursorUtils.debugLevel <= 0) return
        val data = movie.general ?: return
        val title = data.title
        val year = data.year.toString()
        // Season and episode of -1 make searchMagnets take its movie path, with the year as the
        // search suffix.
        val magnets = searchMagnets(-1, -1, title, year, channel)
            ?: return
        emitMagnets(magnets, channel)

    }

    override suspend fun scrapeEpisode(episode: EpisodeEntity, channel: SendChannel<StreamEntity>) {
        if (CursorUtils.debugLevel <= 0) return
        if (episode==null) return

        val title = episode.tvShowTitle
        val year = episode.tvShowReleaseYear.toString()
        val seasonNum = episode.season
        val episodeNum = episode.number
        val magnets =
            searchMagnets(seasonNum, episodeNum, title, year, channel) ?:
            return

        emitMagnets(magnets, channel)
    }




    suspend fun emitMagnets(
        magnets: HashMap<String, String>,
        channel: SendChannel<StreamEntity>
    ) {
        val magList = magnets.entries.mapNotNull {
            runCatching {
                val key = it.key
                val value = it.value
                // A key such as "Name 1080p WEB" yields "1080". With no match, "HQ" is passed to
                // Quality.convert instead.
                val qualityNumberFromString = RegexUtils.findGroup(1, key, "(\\d{3,4})p")
                // Keeps only the part up to the first '&' or '.' and lowercases it. With no match,
                // the !! below throws, runCatching turns that into null and mapNotNull drops the
                // entry.
                val magnet = RegexUtils.findGroup(1, value, "(magnet:\\?xt=urn:btih:[^&.]+)")?.lowercase()
                MagnetObject(
                    magnet!!,
                    Quality.convert(qualityNumberFromString?: "HQ").name,
                    "CachedTorrent",
                    provider = "Torrentgalaxy"
                )
            }.getOrNull()
        }

        // No StreamEntity is sent when no entry produced a MagnetObject.
        if (magList.isNotEmpty()) {
            StreamEntity("").apply {
                providerName = "Torrentgalaxy"

                premiumType = PremiumType.Premiumize.ordinal or PremiumType.All_Debrid.ordinal or
                        PremiumType.Real_Debrid.ordinal

                this.magnets = ArrayList(magList)

                channel.send(this)
            }
        }
    }
    

    suspend fun searchMagnets(
        season: Int,
        episode: Int,
        title: String,
        year: String,
        channel: SendChannel<StreamEntity>
    ): HashMap<String, String>? {
        // A negative season or episode selects the movie path. Otherwise season 3, episode 7 gives
        // "S03E07", and season 12 gives "S12…" without padding.
        val isMovie = (season < 0 || episode < 0)
        val seasonEpisode = if (isMovie)
            year
        else {
            "S${season.toString().let { if (it.length == 1) "0$it" else it }}E${
                episode.toString().let { if (it.length == 1) "0$it" else it }
            }"
        }
        val headers = hashMapOf(
            "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
        )

        headers["referer"] = "${nativeLib.getProviderUrl("Torrentgalaxy")}/"
        // "Alpha: Beta" with suffix "2020" becomes "Alpha Beta 2020" before URL encoding.
        val serializableTitle = TextUtils2.encodeUrl(title.replace(": ", " ") + " " + seasonEpisode)
        currentUrl = "${nativeLib.getProviderUrl("Torrentgalaxy")}/torrents.php?search=$serializableTitle"
        val magnetLinking = HashMap<String, String>()
        // If getHtml returns null, the empty map is returned.
        httpHelper.getHtml(currentUrl, headers)?.let {
            for (row in Jsoup.parse(it).select("div.tgxtable").select("div.tgxtablerow.txlight")) {
                val hdLink =
                    Selector.selectFirst("a[class=txlight][title][href]", row) ?: continue
                // Parentheses are stripped. The result is the map key, so rows with the same name
                // keep only the last magnet.
                val name = hdLink.text()?.replace("\\(|\\)".toRegex(), "")

                if (name.isNullOrEmpty())
                    continue
                if (isMovie) {
                    // Drop a year that sits between the title and an SxxEyy tag
                    val yearPattern = "(?i)(.*)([2-9]0\\d{2}|1[5-9]\\d{2})\\s+(S\\d+\\s*E\\d+)(.*)".toRegex()
                    val normalizedTitle =
                        name.replace(yearPattern, "$1$3$4")

                    // Both sides go through normalizeTitle, and the row must contain the requested
                    // title followed by the lowercased suffix.
                    val isValid = TextUtils2.normalizeTitle(normalizedTitle)
                        .contains(
                            TextUtils2.normalizeTitle(title + seasonEpisode.lowercase(Locale.getDefault()))
                        )
                    if (isValid) {
                        // Takes the first magnet href anywhere in the row's HTML.
                        val magnet = RegexUtils.findGroup(1, row.toString(), "href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")
                        if (!magnet.isNullOrEmpty())
                            magnetLinking[name] = magnet
                    }
                } else {
                    // For episodes the year is removed from the lowercased row name, and the
                    // cleaned name must contain the cleaned title followed by, for example,
                    // "s03e07".
                    val isValid = TextUtils2.cleanTitle(
                        name.lowercase(Locale.getDefault())
                            .replace(year, ""), ""
                    ).contains(
                        TextUtils2.cleanTitle(
                            title.lowercase(Locale.getDefault()) + seasonEpisode.lowercase(Locale.getDefault()), ""
                        )
                    )

                    if (isValid) {
                        val magnet = RegexUtils.findGroup(1,row.toString(),"href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")
                        if (!magnet.isNullOrEmpty())
                            magnetLinking[name] = magnet
                    }
                }
            }
        }
        return magnetLinking
    }
    
}
