/*
 * Searches KickassTorrents for a movie or episode, opens each matching result page to pull its
 * magnet link, and sends all found magnets to the channel in one StreamEntity. Both scrape methods
 * call searchTorrents and then emitMagnets. searchTorrents returns a map from each detail-page URL
 * to a title string, and emitMagnets reads the quality from that string. searchTorrents overwrites
 * the shared baseUrl with the search URL, and emitMagnets resolves links against it, so the search
 * must run first.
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
import utils.CursorUtils
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import org.jsoup.select.Selector
import java.util.Locale

class KickassTorrentsProvider(
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib
) : BaseScraper() {
    override val name: String = "KickassTorrents"

    /**
     * Starts as the provider root and is replaced by the latest search URL in searchTorrents.
     */
    private var baseUrl = nativeLib.getProviderUrl(name)

    override suspend fun scrapeMovie(
        entity: MovieEntity,
        channel: SendChannel<StreamEntity>
    ) {
        // Both scrape methods do nothing unless CursorUtils.debugLevel is above zero.
        if (CursorUtils.debugLevel <= 0) return
        val general = entity.general ?: return
        val title = general.title
        val year = general.year.toString()

        val links = searchTorrents(-1, -1, title, year, channel)
        if (links != null) emitMagnets(links, channel)
    }

    override suspend fun scrapeEpisode(
        entity: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
        if (CursorUtils.debugLevel <= 0) return
        if (entity == null) return
        val title = entity.tvShowTitle
        val year = entity.tvShowReleaseYear.toString()
        val season = entity.season
        val episode = entity.number

        val links = searchTorrents(season, episode, title, year, channel)
        if (links != null) emitMagnets(links, channel)
    }

    suspend fun emitMagnets(links: HashMap<String, String>, channel: SendChannel<StreamEntity>) {
        val magnets = arrayListOf<MagnetObject>()
        for ((k, v) in links) {
            // Each page that fails or has no magnet is skipped on its own, so one bad result does
            // not stop the rest.
            try {
                val res = httpHelper.fetchRelative(k, baseUrl)
                if (res != null) {
                    val magnet = RegexUtils.findGroup(1, res, "href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")
                    if (!magnet.isNullOrEmpty()) {
                        val quality = RegexUtils.findGroup(1, v, "(\\d{3,4})p") ?: "HQ"
                        // Keeps only the text from "magnet:?xt=urn:btih:" up to the first & or
                        // dot, in lowercase. For example, "magnet:?xt=urn:btih:ABC1&dn=x" yields
                        // "magnet:?xt=urn:btih:abc1".
                        val infoHash = RegexUtils.findGroup(
                            1,
                            magnet,
                            "(magnet:\\?xt=urn:btih:[^&.]+)"
                        )?.lowercase()

                        if (infoHash != null) {
                            magnets.add(
                                MagnetObject(
                                    magnet = infoHash,
                                    quality = Quality.convert(quality).name,
                                    hostName = "CachedTorrent",
                                    provider = name
                                )
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }

        // All magnets go out together in a single StreamEntity with an empty URL, and nothing is
        // sent when none were found.
        if (magnets.size > 0) {
            channel.send(
                StreamEntity("").apply {
                    providerName = this@KickassTorrentsProvider.name
                    premiumType = PremiumType.All_Debrid.ordinal or
                            PremiumType.Real_Debrid.ordinal or PremiumType.Premiumize.ordinal
                    this.magnets = magnets
                }
            )
        }
    }

    /**
     * Single-digit season and episode numbers are zero-padded, so season 3 and episode 12 give q =
     * "S03E12". Passing -1 for either one selects the movie search by year.
     */
    suspend fun searchTorrents(
        season: Int,
        episode: Int,
        title: String,
        year: String,
        channel: SendChannel<StreamEntity>
    ): HashMap<String, String> {
        // Movies are searched by year, episodes by an SxxEyy tag
        val q = if (season < 0 || episode < 0) year else "S${
            season.toString().let {
                if (it.length == 1) "0$it" else it
            }
        }E${episode.toString().let {
            if (it.length == 1) "0$it" else it
        }}"

        val headers = hashMapOf(
            "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
        )

        headers["referer"] = "${nativeLib.getProviderUrl(name)}/"
        // A movie "Alien: Covenant" from 2017 gives the query text "Alien Covenant 2017" before
        // URL encoding.
        val query = TextUtils2.encodeUrl(title.replace(": ", " ") + " $q")
        baseUrl = "${nativeLib.getProviderUrl(name)}/usearch/$query"
        // Keys are detail-page URLs, so a result listed twice is kept once, with its last title.
        val links = hashMapOf<String, String>()

        httpHelper.fetchWithHeaders(baseUrl, headers)?.run {
            val doc = Jsoup.parse(this)

            for (i in doc.select("div.torrentname")) {
                var link: String = Selector.selectFirst("a", i)?.attr("href").orEmpty()
                // The entry title is built from the lowercased href, not from the visible text.
                val entryTitle = TextUtils2.cleanTitle(link.lowercase(Locale.getDefault()), " ")
                if (link.isNotEmpty()) {
                    if (season >= 0 && episode >= 0) {
                        // For an episode, the cleaned href with the year removed must contain
                        // cleanTitle of the show title joined straight to the tag, such as "the
                        // office" plus "s02e05".
                        if (TextUtils2.cleanTitle(entryTitle.lowercase(Locale.getDefault()).replace(year, ""), "").contains(
                                TextUtils2.cleanTitle(title.lowercase(Locale.getDefault()) + q.lowercase(Locale.getDefault()), "")
                            )) {
                            // Hrefs containing a slash get the provider root prefixed.
                            if (link.contains("/")) link =
                                "${nativeLib.getProviderUrl(name)}$link"
                            links[link] = entryTitle
                        }
                    } else {
                        // For a movie, a four-digit year-like number that directly precedes an
                        // SxxEyy tag is removed first. The normalized result must then contain the
                        // normalized title with the year appended without a space.
                        if (TextUtils2.normalizeTitle(
                                entryTitle.replace(Regex("(?i)(.*)([2-9]0\\d{2}|1[5-9]\\d{2})\\s+(S\\d+\\s*E\\d+)(.*)"), "$1$3$4")
                            ).contains(TextUtils2.normalizeTitle(title + q.lowercase(Locale.getDefault())))) {
                            if (link.contains("/")) link = "${nativeLib.getProviderUrl(name)}$link"
                            links[link] = entryTitle
                        }
                    }
                }
            }
        }
        // Returns an empty map when the request fails or nothing matches.
        return links
    }

}
