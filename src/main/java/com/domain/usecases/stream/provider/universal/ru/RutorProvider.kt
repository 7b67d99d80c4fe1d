/*
 * Searches the Rutor tracker by title and then year or SxxEyy, and sends matching magnet links as
 * one Russian-tagged StreamEntity. Both scrape methods return early unless CursorUtils.extra is
 * positive. They then call searchMagnets, which fetches the search page, filters rows whose
 * release name starts with the wanted title and query, and maps each name to its magnet href.
 * emitMagnets turns that map into MagnetObjects with a quality taken from the name, and sends at
 * most one entity. searchUrl is overwritten by every search.
 */
package com.domain.usecases.stream.provider.universal.ru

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
import utils.CursorUtils
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup

class RutorProvider(sharedPreferences: SharedPreferences, okHttpClient: OkHttpClient, @JvmField val nativeLib: NativeLib) : BaseScraper() {
    override val name: String get() = "Rutor"

    override suspend fun scrapeEpisode(episodeEntity: EpisodeEntity, channel: SendChannel<StreamEntity>) {
        if (CursorUtils.extra <= 0)
            return
        if (episodeEntity == null) {
            return
        }
        var title = episodeEntity.tvShowOriginalTitle
        // The year becomes the search suffix only for movies; for episodes searchMagnets replaces
        // it with SxxEyy.
        val year = episodeEntity.tvShowReleaseYear.toString()
        val magnets = searchMagnets(episodeEntity.season, episodeEntity.number, title, year, channel)
        magnets?.let {
            emitMagnets(it, channel)
        }
    }

    suspend fun emitMagnets(hashMap: HashMap<String, String>, channel: SendChannel<StreamEntity>) {
        val magnets = mutableListOf<MagnetObject>()
        // Each entry is handled independently; any exception is swallowed so one bad entry does
        // not stop the others.
        hashMap.forEach {
            try {
                val title = it.key
                val magnet = it.value
                // Takes the digits before "p", e.g. "Show S01E02 1080p" gives "1080"; names
                // without a match use "HQ".
                val quality = RegexUtils.findGroup(1, title, "(\\d{3,4})p")
                val magnetLink = RegexUtils.findGroup(1, magnet, "(magnet:\\?xt=urn:btih:[^&.]+)")
                if (magnetLink != null) {
                    magnets.add(
                        MagnetObject(
                            magnetLink.lowercase(),
                            Quality.convert(quality ?: "HQ").name, "CachedTorrent",
                            provider = "Rutor"
                        )
                    )
                }
            } catch (e: Throwable) {
            }
        }
        // Nothing is sent when no entry yields a magnet hash.
        if (magnets.size > 0) {
            val streamEntity = StreamEntity("").apply {
                this.providerName = "Rutor"
                this.specificContryName = "RU"
                this.useSpecificContry = true
                this.premiumType =
                    PremiumType.All_Debrid.ordinal or PremiumType.Premiumize.ordinal or PremiumType.Real_Debrid.ordinal
                this.magnets = ArrayList(magnets)

            }
            channel.send(streamEntity)
        }
    }

    suspend fun searchMagnets(
        season: Int,
        episode: Int,
        title: String,
        year: String,
        channel: SendChannel<StreamEntity>
    ): HashMap<String, String> {
        val isMovie =
            !(season >= 0 && episode >= 0)
        var movieQuery = year
        if (!isMovie) {
            // Episodes are searched as SxxEyy
            movieQuery = "S" + season.toString()
                .let { if (it.length == 1) "0$it" else it } + 'E' + episode.toString()
                .let { if (it.length == 1) "0$it" else it }
        }
        // Example: "Title: Part" with year 2020 searches "Title Part 2020" before URL encoding.
        val searchQuery = title.replace(": ", " ") + " " + movieQuery
        val searchString = TextUtils2.encodeUrl(searchQuery)
        val headers = hashMapOf(
            "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
        ).apply {
            this["referer"] = "${nativeLib.getProviderUrl("Rutor")}/"
        }
        // Also stored in the shared searchUrl field, so concurrent searches overwrite each other's
        // value.
        searchUrl = nativeLib.getProviderUrl("Rutor") + "/search/0/0/000/10/$searchString"
        val magnets = hashMapOf<String, String>()
        val response = httpHelper.getHtml(searchUrl, headers)
        if (response != null) {
            val document = Jsoup.parse(response)
            document.select("div#index").select("tbody").select("tr").forEach {
                val url = it.select("td").select("a")
                // The last link in the row's cells supplies the release name.
                val href = if (url.isEmpty()) null else url.get(url.size - 1)
                val name = href?.text()

                if (name != null && name.isNotEmpty()) {
                    // Drop everything up to the last slash of the release title
                    var name = RegexUtils.findGroup(1, name, "(.*\\s*\\/\\s*)")?.let { prefix -> name.replace(prefix, "") } ?: name
                    // Both sides go through cleanTitle and are compared by prefix, so the release
                    // name must begin with the title followed by the year or SxxEyy.
                    var isEp = TextUtils2.cleanTitle(name.lowercase(), "")
                        .startsWith(
                            TextUtils2.cleanTitle(
                                title.lowercase() + movieQuery.lowercase(),
                                ""
                            )
                        )
                    if (isEp) {
                        val link =
                            RegexUtils.findGroup(1, it.toString(), "href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")
                        if (link != null && link.isNotEmpty()) {
                            // Keyed by release name, so a repeated name keeps only the link from
                            // its last row.
                            magnets[name] = link
                        }
                    }
                }
            }
        }
        return magnets
    }

    @JvmField
    var searchUrl = nativeLib.getProviderUrl("Rutor")

    override suspend fun scrapeMovie(movieEntity: MovieEntity, channel: SendChannel<StreamEntity>) {
        if (CursorUtils.extra <= 0)
            return
        // Movies without general info are skipped.
        val general = movieEntity.general ?: return
        val title = general.originalTitle
        val year = general.year
        val magnets = searchMagnets(-1, -1, title, year.toString(), channel)
        magnets?.let {
            emitMagnets(it, channel)
        }
    }


}
