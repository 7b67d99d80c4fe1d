/*
 * Searches a torrent index site for a movie or an episode and passes on any magnet links it finds
 * as one stream entry. scrapeEpisode and scrapeMovie each call searchTorrents, which builds a
 * search URL, fetches and parses the result table, and returns a map from cleaned torrent name to
 * a magnet URI built from the hash in each link. collectMagnets then turns that map into
 * MagnetObjects tagged with a quality and sends one StreamEntity on the channel. The url field is
 * reassigned on each search, so it holds the most recent search URL.
 */
package com.domain.usecases.stream.provider.universal

import utils.CursorUtils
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
import org.jsoup.nodes.Element
import org.jsoup.Jsoup
import org.jsoup.select.Selector
import java.util.Locale

class LIME(sharedPreferences: SharedPreferences, okHttpClient: OkHttpClient, nativeLib: NativeLib) :
    BaseScraper(okHttpClient, sharedPreferences, nativeLib) {
    /**
     * Starts as the site root; searchTorrents replaces it with the full search URL before
     * fetching.
     */
    var url = "https://limetorrents.so/"
    override val name: String
        get() = "LIME"

    override suspend fun scrapeEpisode(
        episodeEntity: EpisodeEntity,
        channel: SendChannel<StreamEntity> ) {
        // Nothing is searched or sent while CursorUtils.DEBUG_LEVEL is zero or below.
        if (CursorUtils.DEBUG_LEVEL <= 0 || episodeEntity == null)
            return
        val result: HashMap<String, String>? =
            searchTorrents(
                episodeEntity.season,
                episodeEntity.number,
                episodeEntity.tvShowTitle,
                episodeEntity.tvShowReleaseYear.toString(),
                channel
            )
        // A null map ends the scrape without sending anything.
        collectMagnets(result ?: return, channel)
    }

    override suspend fun scrapeMovie(movieEntity: MovieEntity, channel: SendChannel<StreamEntity> ) {
        if (CursorUtils.DEBUG_LEVEL <= 0)
            return
        // Movies without general info are skipped.
        val general = movieEntity.general ?: return
        val result: HashMap<String, String>? =
            searchTorrents(
                -1,
                -1,
                general.title,
                general.year.toString(),
                channel
            )
        collectMagnets(result ?: return, channel)
    }

    /**
     * Sends nothing when no entry yields a magnet, so the channel gets at most one StreamEntity
     * per call.
     */
    suspend fun collectMagnets(
        result: HashMap<String, String>,
        channel: SendChannel<StreamEntity> ) {

            val magnets: MutableList<MagnetObject> = mutableListOf()
            for ((key, value) in result) {
                // A failure on one entry is swallowed, so the remaining entries are still
                // processed.
                runCatching{
                    // Takes the resolution from the torrent name, so "Show 1080p" gives "1080"; a
                    // name without one falls back to "HQ".
                    val quality: String? = RegexUtils.findGroup( 1,key, "(\\d{3,4})p")
                    val magnet: String? =
                        RegexUtils.findGroup(1, value, "(magnet:\\?xt=urn:btih:[^&.]+)")?.lowercase()
                    if (magnet != null)
                        magnets.add(
                            MagnetObject(
                                magnet,
                                Quality.convert(quality ?: "HQ").name,
                                "CachedTorrent",
                                provider = "LIME"
                            )
                        )
                }
            }
            if (magnets.size > 0) {
                val streamEntity = StreamEntity("")
                streamEntity.providerName = "LIME"
                // Combines the ordinals of the three premium types with a bitwise OR.
                streamEntity.premiumType =
                    PremiumType.Premiumize.ordinal or PremiumType.All_Debrid.ordinal or PremiumType.Real_Debrid.ordinal

                streamEntity.magnets = ArrayList(magnets)

                channel.send(streamEntity)
            }
    }

    suspend fun searchTorrents(
        season: Int,
        number: Int,
        title: String,
        year: String,
        channel: SendChannel<StreamEntity> ): HashMap<String, String>? {
        // Movies are searched by release year, episodes by an SxxEyy tag
        val isMovie: Boolean = season < 0 || number < 0
        val seasonStr: String = season.toString()
        // Pads to two digits, so season 1 and episode 5 give the search key "S01E05"; for movies
        // these values are computed but unused.
        val seasonConvert : String = if (seasonStr.length == 1) "0$seasonStr" else seasonStr
        val episodeStr: String = number.toString()
        val episodeConvert: String = if (episodeStr.length == 1) "0$episodeStr" else episodeStr
        val searchKey: String = if (isMovie) year else "S" + seasonConvert  + "E" + episodeConvert

        val headers: HashMap<String, String> = hashMapOf(
            "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3",
            "referer" to "https://limetorrents.so//"
        )
        // A title such as "Foo: Bar" with that key becomes the encoded query "foo bar S01E05".
        url = "https://limetorrents.so//search/all/" + TextUtils2.encodeUrl(title.lowercase().replace(": ", " ") + " " + searchKey) + "/"
        val results: HashMap<String, String> = HashMap()
        val rawHTML = httpHelper.getHtml(url, headers)
        // An empty or failed fetch yields an empty map rather than null.
        if (rawHTML.isNullOrEmpty())
            return results
        val doc = Jsoup.parse(rawHTML)
        val searchEls = doc.select("tbody").select("div.tt-name")
        for (el: Element in searchEls) {
            // Rows without a link, name or hash are skipped.
            val aEl: Element = Selector.selectFirst("a[href]", el) ?: continue
            val name: String? = el.text()
            val cleanedName: String? = name?.replace("\\(|\\)".toRegex(), "")
            if (cleanedName.isNullOrEmpty())
                continue
            val href: String? = aEl.attr("href")
            if (href.isNullOrEmpty())
                continue
            // A link ending in "torrent/ABC123.torrent" gives the hash "ABC123".
            val hash: String? = RegexUtils.findGroup(
                1,
                href,
                "torrent\\/([0-9a-zA-Z-]+)\\.torrent"
            )
            if (hash.isNullOrEmpty())
                continue
            val magnet: String = String.format("magnet:?xt=urn:btih:%s", hash)
            if (isMovie) {
                // Drops a four-digit year that sits directly before an SxxEyy tag, so "Show 2019
                // S01E05 720p" becomes "Show S01E05 720p".
                val cleanedSeason: String = "(?i)(.*)([2-9]0\\d{2}|1[5-9]\\d{2})\\s+(S\\d+\\s*E\\d+)(.*)".toRegex().replace(cleanedName, "$1$3$4")
                val noSpacesName: String = TextUtils2.normalizeTitle(cleanedSeason)
                val searchStr: String = TextUtils2.normalizeTitle(title + searchKey.lowercase(Locale.getDefault()))
                if (noSpacesName.contains(searchStr) && magnet.isNotEmpty())
                    // Results are keyed by cleaned name, so a repeated name keeps only the magnet
                    // seen last.
                    results[cleanedName] = magnet
            } else {
                // Strips the year text from the lowercased name before comparing it with the title
                // plus search key.
                val yearR: String = cleanedName.lowercase(Locale.getDefault()).replace(year, "")
                val cleanedYear: String = TextUtils2.cleanTitle(yearR, "")
                val searchStr: String = TextUtils2.cleanTitle(title.lowercase(Locale.getDefault()) + searchKey.lowercase(Locale.getDefault()), "")
                if (cleanedYear.contains(searchStr) && magnet.isNotEmpty())
                    results[cleanedName] = magnet
            }
        }
        return results
    }
}
