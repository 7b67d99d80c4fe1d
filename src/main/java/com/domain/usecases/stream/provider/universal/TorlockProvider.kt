/*
 * Finds torrent magnets for a movie or TV episode by searching a site, keeping result rows whose
 * text matches the requested title, then fetching each matching detail page for its magnet link.
 * scrapeMovie and scrapeEpisode call scrapeMagnets, which returns a map from detail-page link to
 * row text, and pass that map to emitMagnets, which sends at most one StreamEntity holding every
 * magnet found. The mutable url field is shared state: scrapeMagnets sets it to the search URL and
 * emitMagnets sends it as the referer, so the two must run in that order.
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
import com.domain.usecases.stream.Utils.RegexUtils.findGroup as broXPath
import com.domain.usecases.stream.Utils.cleanTitle
import com.domain.usecases.stream.Utils.encodeUrl
import com.domain.usecases.stream.Utils.normalizeTitle
import java.util.Locale
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import org.jsoup.select.Selector
import utils.CursorUtils

class TorlockProvider(sharedPreferences: SharedPreferences, okHttpClient: OkHttpClient, val nativeLib: NativeLib) : BaseScraper() {
    override val name: String
        get() = "Torlock"
    /**
     * Starts as the provider base URL and is replaced with the search URL on each scrapeMagnets
     * call.
     */
    var url = nativeLib.getProviderUrl("Torlock")
    override suspend fun scrapeEpisode(
        entity: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
        // Nothing is searched or sent when CursorUtils.DEBUG_LEVEL is zero or below.
        if (CursorUtils.DEBUG_LEVEL <= 0 || entity == null) return
        // For episodes the year string is only used to strip the year from row text before
        // matching.
        val magnetsMap = scrapeMagnets(entity.season, entity.number, entity.tvShowTitle, entity.tvShowReleaseYear.toString(), channel)
        emitMagnets(magnetsMap, channel)
    }

    override suspend fun scrapeMovie(
        entity: MovieEntity,
        channel: SendChannel<StreamEntity>
    ) {
        if (CursorUtils.DEBUG_LEVEL <= 0) return
        val movieGeneral=entity.general?: return
        // Season and episode of -1 make scrapeMagnets treat the search as a movie search.
        val magnetsMap = scrapeMagnets(-1, -1, movieGeneral.title, movieGeneral.year.toString(), channel)
        emitMagnets(magnetsMap, channel)
    }
    suspend fun emitMagnets(magnetsMap: HashMap<String, String>, channel: SendChannel<StreamEntity>){
        val magnetsLink = ArrayList<MagnetObject>()
        magnetsMap.forEach { (key, value) ->
            runCatching {
                val magnetResponse = httpHelper.fetchWithReferer(key, url)
                if (magnetResponse != null) {
                    val currentMagnetLink = broXPath(1, magnetResponse, "href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")
                    if (currentMagnetLink != null && currentMagnetLink.isNotEmpty()) {
                        // Quality comes from the row text, e.g. "Title 2020 1080p" gives "1080",
                        // and a missing value falls back to "HQ".
                        val quality = broXPath(1, value, "(\\d{3,4})p")
                        // Keeps only the "magnet:?xt=urn:btih:" prefix and the hash, cutting at
                        // the first '&' or '.', so tracker parameters are dropped.
                        val magnetLink = broXPath(1, currentMagnetLink, "(magnet:\\?xt=urn:btih:[^&.]+)")
                        if (magnetLink != null){
                            magnetsLink.add(
                                MagnetObject(
                                    magnet = magnetLink.lowercase(),
                                    quality = Quality.convert(quality ?: "HQ").name,
                                    hostName = "CachedTorrent",
                                    provider = name
                                )
                            )
                        }
                    }
                }
            }
        }

        // All magnets go into one StreamEntity, and nothing is sent when none were found.
        if (magnetsLink.size>0){
            val streamEntity= StreamEntity("")
            streamEntity.providerName = name
            streamEntity.premiumType =
                PremiumType.Real_Debrid.ordinal or
                        PremiumType.Premiumize.ordinal or
                        PremiumType.All_Debrid.ordinal
            streamEntity.magnets = magnetsLink
            channel.send(streamEntity)
        }
    }
    suspend fun scrapeMagnets(
        season: Int,
        number: Int,
        title: String,
        year: String,
        channel: SendChannel<StreamEntity>
    ): HashMap<String, String> {
        // true when no season/episode is given, i.e. a movie search
        val pp = !(season >= 0 && number >= 0)
        // Movies search by year, while episodes use a zero-padded tag, e.g. season 1 episode 5
        // gives "S01E05".
        val yy = if (pp) { year }else{
            "S${season.toString().padStart(2, '0')}E${number.toString().padStart(2, '0')}"
        }
        val customHeaders = HashMap<String, String>()
        customHeaders["accept"] = "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
        customHeaders["referer"] = nativeLib.getProviderUrl("Torlock")+"/"
        // ": " becomes a space, and encoded spaces become '+'.
        url = nativeLib.getProviderUrl("Torlock")+"/?qq=1&q="+"${title.replace(": ", " ")} $yy".encodeUrl().replace("%20", "+")
        val magnetsMap = HashMap<String, String>()
        // A null response leaves the map empty, so emitMagnets sends nothing.
        httpHelper.fetchWithHeaders(url,customHeaders)?.let { html ->
            Jsoup.parse(html).select("div.table-responsive").select("tr").forEach { s ->
                val anchor = Selector.selectFirst("td", s)?.let { Selector.selectFirst("a[href]", it) }
                val href = anchor?.attr("href")

                if (href != null && href.isNotEmpty()) {
                    val content = anchor?.text()
                    if (content != null && content.isNotEmpty()) {

                        if (pp){
                            // Removes a four-digit year that sits directly before an S..E.. tag,
                            // e.g. "Show 2019 S01E02 720p" becomes "Show S01E02 720p".
                            val title2 =content.replace("(?i)(.*)([2-9]0\\d{2}|1[5-9]\\d{2})\\s+(S\\d+\\s*E\\d+)(.*)".toRegex(),"\$1\$3\$4").normalizeTitle()
                            val yy2= yy.lowercase(Locale.getDefault())
                            // The title and year are joined with no separator before normalizing,
                            // and the row must contain the result.
                            if (title2.contains("$title$yy2".normalizeTitle())){
                                var link=href
                                // Hrefs containing '/' get the base URL prepended, and any other
                                // href is kept as is. Since the map is keyed by link, a repeated
                                // link keeps the text of the last row.
                                if (href.contains("/")){
                                    link=nativeLib.getProviderUrl("Torlock")+href
                                }
                                magnetsMap[link] = content
                            }
                        }else{
                            // For episodes, the row text is lowercased with the year removed, then
                            // cleaned, and it must contain the cleaned title plus the SxxEyy tag.
                            val orgTitle1 = content.lowercase(Locale.getDefault()).replace(year,"").cleanTitle("")
                            val orgTitle2 = (title.lowercase(Locale.getDefault()) + yy.lowercase(Locale.getDefault())).cleanTitle("")
                            if (orgTitle1.contains(orgTitle2)){
                                var title2=href
                                if (href.contains("/")){
                                    title2=nativeLib.getProviderUrl("Torlock")+href
                                }
                                magnetsMap[title2] = content
                            }
                        }
                    }

                }
            }
        }
        return magnetsMap
    }

}
