package com.domain.usecases.stream.provider.free

import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.TextUtils2
import kotlinx.coroutines.channels.SendChannel
import org.jsoup.Jsoup

/**
 * The free sites that list a title's players: the site's search is read for the title of the
 * right year, then the title's page (for an episode, its "/season-episode" page), whose server
 * list holds one embed link a player, with its quality. Each embed link is sent as an unresolved
 * stream for the host resolvers. The site's address comes from NativeLib under the provider's name.
 */
abstract class EmbedSiteProvider(private val nativeLib: NativeLib) : BaseScraper() {

    override suspend fun scrapeMovie(movie: MovieEntity, stream: SendChannel<StreamEntity>) {
        val page = findTitle(movie.general.title, movie.general.year) ?: return
        sendServers(page, stream)
    }

    override suspend fun scrapeEpisode(episode: EpisodeEntity, stream: SendChannel<StreamEntity>) {
        val page = findTitle(episode.tvShowTitle, episode.tvShowReleaseYear) ?: return
        sendServers("$page/${episode.season}-${episode.number}", stream)
    }

    /** The address of the search result whose title and year are the ones asked for. */
    private fun findTitle(title: String, year: Int?): String? {
        val site = nativeLib.getProviderUrl(name)
        val html = httpHelper.fetch("$site/search?q=${TextUtils2.encodeUrl(title)}", referer = "$site/") ?: return null
        val wanted = TextUtils2.cleanTitle(title.lowercase(), "")
        return Jsoup.parse(html).select("div.item a[href]").firstOrNull {
            TextUtils2.cleanTitle(it.text().lowercase(), "") == wanted &&
                (year == null || it.attr("data-year") == year.toString())
        }?.let { TextUtils2.resolveUrl(it.attr("href"), site) }
    }

    private suspend fun sendServers(page: String, stream: SendChannel<StreamEntity>) {
        val html = httpHelper.fetch(page, referer = page) ?: return
        for (server in Jsoup.parse(html).select("ul.servers li[data-link]")) {
            stream.send(StreamEntity(server.attr("data-link")).apply {
                quality = Quality.convert(server.attr("data-quality").ifEmpty { "HD" })
                providerName = name
                premiumType = 0
            })
        }
    }
}
