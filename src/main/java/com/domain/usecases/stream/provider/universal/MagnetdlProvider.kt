/*
 * Searches a torrent index site for a movie or episode and passes any magnet links it finds on as
 * one stream. scrapeMovie and scrapeEpisode both call searchMagnets, which builds a search URL,
 * fetches the results page and keeps the rows whose title matches, keyed by row title. emitMagnets
 * then turns that map into MagnetObject entries and sends one StreamEntity on the channel. Each
 * search overwrites the shared url property.
 */
package com.domain.usecases.stream.provider.universal

import android.content.SharedPreferences
import utils.CursorUtils
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MagnetObject
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.Utils.cleanTitle
import com.domain.usecases.stream.Utils.encodeUrl
import com.domain.usecases.stream.Utils.normalizeTitle
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import org.jsoup.select.Selector

class MagnetdlProvider(preferences: SharedPreferences, okHttpClient: OkHttpClient, val nativeLib: NativeLib): BaseScraper() {
    /**
     * Starts as the site's base address; searchMagnets replaces it with the full search URL.
     */
    var url = nativeLib.getProviderUrl("Magnetdl")
    override val name: String get() {
        return "Magnetdl"
    }
    override suspend fun scrapeMovie(entity: MovieEntity, channel: SendChannel<StreamEntity>) {
        // Scraping runs only when CursorUtils.debugLevel is above zero.
        if (CursorUtils.debugLevel <= 0) return
        val general = entity.general ?: return
            // A season and episode of -1 select the movie path in searchMagnets.
            val movieData = searchMagnets(-1, -1, general.title, general.year.toString(), channel) ?: return
            emitMagnets(movieData, channel)
    }
    override suspend fun scrapeEpisode(episode: EpisodeEntity, channel: SendChannel<StreamEntity>) {
        if (CursorUtils.debugLevel <= 0 || episode == null) return
        val episodeData = searchMagnets(episode.season, episode.number, episode.tvShowTitle, episode.tvShowReleaseYear.toString(), channel) ?: return
        emitMagnets(episodeData, channel)
    }
    suspend fun emitMagnets(source: HashMap<String, String>, channel: SendChannel<StreamEntity>) {
        val list = ArrayList<MagnetObject>()
        for (entry in source.entries)
            runCatching {
                // The key is the release title, so "Show 1080p" gives "1080"; a title without such
                // a tag falls back to "HQ".
                val qualityString = RegexUtils.findGroup(1, entry.key, "(\\d{3,4})p")
                // The pattern stops at the first '&' or '.', so only the btih part of the link is
                // kept, in lowercase; entries that throw or don't match are skipped.
                RegexUtils.findGroup(1, entry.value, "(magnet:\\?xt=urn:btih:[^&.]+)")?.let {
                    list.add(
                        MagnetObject(magnet = it.lowercase(), quality = Quality.convert(qualityString ?: "HQ").name, hostName = "CachedTorrent", provider = name))
                }
            }
        // Nothing is sent when no entry yielded a magnet.
        if(list.isNotEmpty())
            StreamEntity("").apply {
                    providerName = name
                    // Combines the three ordinals with a bitwise or into a single value.
                    premiumType = (PremiumType.Real_Debrid.ordinal or PremiumType.All_Debrid.ordinal or PremiumType.Premiumize.ordinal)
                    magnets = list
            }.run {
                channel.send(this)
            }
    }
    suspend fun searchMagnets(season: Int, episode: Int, title: String, year: String, channel: SendChannel<*>): HashMap<String, String>? {
        // Episodes are searched by their SxxEyy tag, movies by their year
        val isTrue = season >= 0 && episode >= 0
        // Single-digit numbers get a leading zero, so season 1 episode 5 gives "S01E05".
        val slugTitle = if (!isTrue) year else run {
            fun Int.lead() = let {  s -> s.toString().let { if (it.length == 1) "0$it" else it } }
            "S${season.lead()}E${episode.lead()}"
        }
        val headers = hashMapOf("accept" to
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3").apply {
                put("referer", "${nativeLib.getProviderUrl("Magnetdl")}/")
            }
        // A ": " in the title becomes a space before the slug is appended, so "Foo: Bar" from 2019
        // searches "Foo Bar 2019"; x and y are random values in 1..99 and 1..49.
        url = "${nativeLib.getProviderUrl("Magnetdl")}/search/?q=${(title.replace(": ", " ") + " ${slugTitle}").encodeUrl()}&m=1&x=${Random().nextInt(99) + 1}&y=${Random().nextInt(49) + 1}"
        val data = HashMap<String, String>()
        // A null page leaves the map empty, so the caller gets an empty map rather than null.
        getHttpHelper().getHtml(url, headers)?.let {
             // Each row's name comes from the title attribute of the first link in its td.n cell,
             // with parentheses removed; rows with an empty name are skipped.
             Jsoup.parse(it).select("table.download").select("tr").forEach { element ->
                 Selector.selectFirst("td.n", element)?.let { cell -> Selector.selectFirst("a", cell) }?.attr("title")?.replace("\\(|\\)".toRegex(), "")?.also { name ->
                         if (name.isEmpty()) return@also
                         if (!isTrue) {
                             // For movies, drops a year-like number that sits just before an
                             // SxxEyy tag, so "Show 2019 S01E02 720p" becomes "Show S01E02 720p",
                             // then requires the normalized title followed by the year.
                             name.replace("(?i)(.*)([2-9]0\\d{2}|1[5-9]\\d{2})\\s+(S\\d+\\s*E\\d+)(.*)".toRegex(), "$1$3$4").normalizeTitle()
                                 .also {
                                     if (it.contains((title + slugTitle.lowercase(Locale.getDefault())).normalizeTitle()))
                                         // Takes the first magnet href in the row's HTML; a later
                                         // row with the same name overwrites the earlier link.
                                         RegexUtils.findGroup(1, element.toString(), "href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")?.also { link ->
                                             if (link.isNotEmpty()) data[name] = link
                                         }
                        }
                } else {
                    // For episodes, removes the year text and cleans the name, then requires the
                    // cleaned title followed by the tag, such as "s01e05".
                    name.lowercase(Locale.getDefault()).replace(year, "").cleanTitle("").also {
                        if (it.contains((title.lowercase(Locale.getDefault()) + slugTitle.lowercase(Locale.getDefault())).cleanTitle("")))
                            RegexUtils.findGroup(1, element.toString(), "href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")?.also { link ->
                                    if (link.isNotEmpty()) data[name] = link
                            }
                    }
                }
            }
                }
        }
        return data
    }
}
