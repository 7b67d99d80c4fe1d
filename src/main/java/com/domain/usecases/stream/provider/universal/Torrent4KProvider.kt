/*
 * Searches a torrent index's HTML results for a movie or TV episode and forwards the matching
 * magnet links as one stream entry. Both scrape entry points return at once unless the build's
 * debug level is above zero; otherwise they pass a title and year, plus season and episode, to
 * searchTorrents. That builds the query, fetches and parses the result table, and returns a
 * title-to-magnet map. sendMagnets then turns the map into MagnetObject entries and sends them
 * down the channel. searchUrl is shared mutable state and is rewritten on every search.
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
import com.domain.usecases.stream.Utils.TextUtils2.cleanTitle
import com.domain.usecases.stream.Utils.TextUtils2.encodeUrl
import com.domain.usecases.stream.Utils.TextUtils2.normalizeTitle
import cloud.talrolor.sstream.tv.BuildConfig
import java.util.Locale
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.nodes.Element
import org.jsoup.Jsoup
import org.jsoup.select.Selector

/**
 * scrapper for Torrent4K
 */
class Torrent4KProvider(sharedPreferences: SharedPreferences, okHttpClient: OkHttpClient, nativeLib: NativeLib) : BaseScraper() {

    override val name: String = "Torrent4K"
    /**
     * Overwritten by each searchTorrents call with the full query URL.
     */
    var searchUrl = "https://rarxd.lol/"

    override suspend fun scrapeEpisode(entity: EpisodeEntity, channel: SendChannel<StreamEntity>) {
      if(BuildConfig.DEBUG_LEVEL <=0)
          return


        if(entity == null)
            return

        val movieTitle = entity.tvShowTitle
        val year = entity.tvShowReleaseYear.toString()
        val season = entity.season
        val episode = entity.number

        // The show's release year is passed so that matching can strip it from result titles;
        // season and episode select the episode path.
        val torrents = searchTorrents(season, episode, movieTitle, year, channel) ?: return
        sendMagnets(torrents, channel)
    }

    override suspend fun scrapeMovie(entity: MovieEntity, channel: SendChannel<StreamEntity>) {
        if(BuildConfig.DEBUG_LEVEL <=0)
            return

        if(entity.general == null)
            return

        val movieTitle = entity.general!!.title
        val year = entity.general!!.year.toString()

        // Passing -1 for season and episode makes searchTorrents treat the request as a movie and
        // use the year as the suffix.
        val torrents = searchTorrents(-1,-1, movieTitle, year, channel) ?: return
        sendMagnets(torrents, channel)
    }

    /**
     * Every map entry is parsed on its own inside runCatching, so one bad entry is skipped rather
     * than stopping the rest.
     */
    suspend fun sendMagnets(torrents: HashMap<String, String>, channel: SendChannel<StreamEntity>) {
        val magnetObjects = mutableListOf<MagnetObject>()
        for ((title, link) in torrents) {
            runCatching {
                // Quality is the digits before "p", e.g. "Show 1080p WEB" gives "1080"; a missing
                // match falls back to "HQ".
                var quality = RegexUtils.findGroup(1, title, "(\\d{3,4})p")
                // Keeps only the magnet prefix and hash up to the first '&' or '.', lowercased;
                // entries without such a link are dropped.
                RegexUtils.findGroup(1, link, "(magnet:\\?xt=urn:btih:[^&.]+)")?.lowercase()?.also { magnet ->
                    if(quality == null){
                        quality = "HQ"
                    }

                    magnetObjects.add(MagnetObject(
                        magnet, Quality.convert(quality).name, "CachedTorrent",
                        provider = name
                    ))
                }
            }
        }

        // All magnets go out together in a single StreamEntity, and nothing is sent when none were
        // found.
        if (magnetObjects.size > 0) {
            val entity = StreamEntity("")
            entity.providerName = name
            entity.premiumType = PremiumType.All_Debrid.ordinal or PremiumType.Real_Debrid.ordinal or PremiumType.Premiumize.ordinal
            entity.magnets = ArrayList(magnetObjects)
            channel.send(entity)
        }
    }


    suspend fun searchTorrents(season:Int, episode:Int, movieTitle: String, year: String, channel: SendChannel<StreamEntity>): HashMap<String, String> {
        // A negative season or episode means a movie.
        val isAMovie = !(season >= 0 && episode >= 0)
        // Movies use the year as the suffix; episodes zero-pad to two digits, so season 1 episode
        // 5 gives "S01E05" and season 12 episode 3 gives "S12E03".
        val seasonNo = if(isAMovie) year else
           "S${season.toString().run { return@run if (length == 1) "0".plus(this) else this }}" + "E${episode.toString().run { return@run if (length == 1) "0".plus(this) else this }}"

        val headers = hashMapOf("accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3", "referer" to "https://rarxd.lol//")

        // ": " in the title becomes a space before the suffix is appended and the whole query is
        // URL-encoded; results are requested sorted by size, descending.
        searchUrl = "https://rarxd.lol//search_results.php?search=${encodeUrl(movieTitle.replace(": ", " ") +
                " $seasonNo")}&cat=0&incldead=0&inclexternal=0&lang=0&sort=size&order=desc"

        val results = hashMapOf<String, String>()
        // If no HTML comes back, the empty map is returned.
        val doc = httpHelper.getHtml(searchUrl, headers)
        if (doc != null) {
            val jsoup = Jsoup.parse(doc)
            jsoup.select("tbody").select("tr.t-row").forEach { row: Element ->
                val temp = Selector.selectFirst("td.ttable_col2", row)
                val titleObj = if (null != temp) Selector.selectFirst("a[title][href]", temp) else null
                // Parentheses are removed from the link's title attribute, and rows without a
                // title are skipped.
                val title = titleObj?.attr("title")?.replace("\\(|\\)".toRegex(), "")
                if (title.isNullOrEmpty())
                    return@forEach

                if(isAMovie){
                    // Drops a year (1500–1999 or a value in 2000–2099, 3000–3099 and so on up to
                    // 9099) that directly precedes an SxxEyy marker, along with the whitespace
                    // between them.
                    val formattedTitle = title.replace("(?i)(.*)([2-9]0\\d{2}|1[5-9]\\d{2})\\s+(S\\d+\\s*E\\d+)(.*)".toRegex(), "$1$3$4")
                    if (normalizeTitle(formattedTitle).contains(normalizeTitle(movieTitle + seasonNo.lowercase(Locale.getDefault())))) {
                        // The magnet href is taken from the row's raw HTML, and a repeated title
                        // replaces the earlier link.
                        RegexUtils.findGroup(1, row.toString(), "href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")?.also { link ->
                            if (link.isNotEmpty()) {
                                results[title] = link
                            }
                        }
                    }
                } else if (cleanTitle(title.lowercase(Locale.getDefault()).replace(year, ""), "").contains(cleanTitle(movieTitle.lowercase(Locale.getDefault()) + seasonNo.lowercase(Locale.getDefault()), ""))) {
                    RegexUtils.findGroup(1, row.toString(), "href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")?.also { link ->
                        if (link.isNotEmpty()) {
                            results[title] = link
                        }
                    }
                }
            }
        }
        return results
    }
}
