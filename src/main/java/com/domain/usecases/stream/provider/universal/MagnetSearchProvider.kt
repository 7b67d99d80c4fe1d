/*
 * Turns a movie or an episode into one site search and at most one stream. Both scrape calls build
 * a title and a tag and pass them to search. Search fetches the result page once, keeps the
 * matching rows and sends a single StreamEntity that holds every kept magnet. The site address is
 * looked up from NativeLib under the provider's name on each search, so a subclass only has to
 * supply that name.
 */
package com.domain.usecases.stream.provider.universal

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
import org.jsoup.Jsoup

/**
 * The torrent indexes: the site's search for "title year" (an episode: "title SxxEyy") lists
 * releases, one table row each with its name, size and magnet link. Rows whose name starts with the
 * title are sent together as one stream of magnets for the debrid services to unrestrict.
 */
abstract class MagnetSearchProvider(private val nativeLib: NativeLib) : BaseScraper() {

    override suspend fun scrapeMovie(movie: MovieEntity, stream: SendChannel<StreamEntity>) {
        // A movie without a year searches with an empty tag, so only the title has to match.
        search(movie.general.title, movie.general.year?.toString() ?: "", stream)
    }

    override suspend fun scrapeEpisode(episode: EpisodeEntity, stream: SendChannel<StreamEntity>) {
        // Season and number are zero-padded to two digits, so season 1, episode 5 gives "S01E05".
        // Values above 99 keep all their digits.
        search(episode.tvShowTitle, "S%02dE%02d".format(episode.season, episode.number), stream)
    }

    private suspend fun search(title: String, tag: String, stream: SendChannel<StreamEntity>) {
        val site = nativeLib.getProviderUrl(name)
        // A failed fetch, which returns null, ends the search with nothing sent.
        val html = httpHelper.fetch("$site/search?q=${TextUtils2.encodeUrl("$title $tag")}") ?: return
        // The query text and each release name are both lowercased and cleaned the same way, so
        // the prefix test below compares like with like.
        val wanted = TextUtils2.cleanTitle("$title $tag".lowercase(), "")
        val magnets = ArrayList<MagnetObject>()
        for (row in Jsoup.parse(html).select("table.torrents tr")) {
            // Rows with no name cell or no magnet link, such as a header row, are skipped.
            val release = row.selectFirst("td.name")?.text() ?: continue
            val magnet = row.selectFirst("a[href^=magnet:]")?.attr("href") ?: continue
            // A release must begin with the whole wanted text, so a name that has other words
            // before the title is dropped.
            if (!TextUtils2.cleanTitle(release.lowercase(), "").startsWith(wanted)) continue
            // The magnet is cut to "magnet:?xt=urn:btih:<hash>" before the first "&", dropping the
            // trackers and the display name. Quality takes the first 3–4 digit number before "p",
            // so "x 1080p" gives "1080"; with none it is "HQ". The size comes from data-bytes and
            // is 0 when that is missing or not a number.
            magnets.add(MagnetObject(
                magnet = RegexUtils.findGroup(1, magnet, "(magnet:\\?xt=urn:btih:[^&]+)").lowercase(),
                quality = Quality.convert(RegexUtils.findGroup(1, release, "(\\d{3,4})p").ifEmpty { "HQ" }).name,
                hostName = "CachedTorrent",
                fileSize = row.selectFirst("td.size")?.attr("data-bytes")?.toLongOrNull() ?: 0,
                fileName = release,
                provider = name
            ))
        }
        // Nothing is sent when no row matched.
        if (magnets.isEmpty()) return
        // One entity with an empty URL carries the whole list of magnets.
        stream.send(StreamEntity("").apply {
            providerName = name
            premiumType = (PremiumType.Real_Debrid.ordinal or PremiumType.All_Debrid.ordinal or PremiumType.Premiumize.ordinal)
            this.magnets = magnets
        })
    }
}
