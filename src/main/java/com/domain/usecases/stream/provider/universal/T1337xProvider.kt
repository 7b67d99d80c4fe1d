/*
 * Searches the T1337x torrent index for a movie or episode and sends the matching magnets as one
 * StreamEntity. Both scrape entry points return at once unless the build's DEBUG_LEVEL is above
 * zero. Otherwise they call searchTorrents, which builds a query, filters result rows by title and
 * returns detail-page URLs mapped to torrent names, and then pass that map to emitMagnets.
 * emitMagnets fetches each detail page with searchUrl as referer, so searchTorrents must run first
 * to set that field.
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
import com.domain.usecases.stream.Utils.TextUtils2
import com.domain.usecases.stream.Utils.RegexUtils.findGroup
import cloud.talrolor.sstream.tv.BuildConfig.DEBUG_LEVEL as debugLevel
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import org.jsoup.select.Selector
import java.util.Locale

class T1337xProvider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    val nativeLib: NativeLib,
) : BaseScraper() {

    var searchUrl: String = nativeLib.getProviderUrl("T1337x")

    override suspend fun scrapeEpisode(
        episode: EpisodeEntity,
        emitStreamCallback: SendChannel<StreamEntity>,
    ) {
        if (debugLevel<=0) return
        if (episode == null) return
        searchTorrents(
            episode.season, episode.number,
            episode.tvShowTitle,
            episode.tvShowReleaseYear.toString(),
            emitStreamCallback
        )?.also {
            emitMagnets(it,emitStreamCallback)
        }
    }

    override suspend fun scrapeMovie(movie: MovieEntity, emitStreamCallback: SendChannel<StreamEntity>) {
        if (debugLevel<=0) return
        movie.general?.let {
            // Passing -1 for season and episode makes searchTorrents treat the request as a movie
            // and search by year.
            searchTorrents(
                -1, -1,
                it.title,
                it.year.toString(),
                emitStreamCallback
            )
        }?.also {
            emitMagnets(it,emitStreamCallback)
        }
    }

    suspend fun emitMagnets(
        magnets: HashMap<String, String>,
        emitStreamCallback: SendChannel<StreamEntity>,
    ) {
        val torr = arrayListOf<MagnetObject>()
        magnets.forEach { (key, value) ->
            try {
                httpHelper.getWithReferer(key,searchUrl)?.also {
                    // Takes the first href whose quoted value starts with magnet; a page without
                    // one is skipped.
                    val magnet = findGroup(1, it,"href\\s*=\\s*['\"](magnet.*?[^'\"]+)['\"]?")?.takeIf { it.isNotEmpty() } ?: return@forEach
                    val quality = findGroup(1, value,"(\\d{3,4})p")
                    // Keeps the scheme prefix plus the hash up to the first & or dot, so
                    // "magnet:?xt=urn:btih:ABC12&dn=x" becomes "magnet:?xt=urn:btih:abc12" after
                    // lowercasing.
                    val infoHash = findGroup(1,magnet,"(magnet:\\?xt=urn:btih:[^&.]+)") ?: return@forEach
                    torr.add(
                        MagnetObject(
                            magnet = infoHash.lowercase(),
                            quality = Quality.convert(quality ?: "HQ").name,
                            hostName = "CachedTorrent",
                            provider = "T1337x"
                        )
                    )
                }
            }catch (e: Throwable) {

            }
        }
        // All magnets go out in a single StreamEntity with an empty URL, and nothing is sent when
        // no page yielded a magnet.
        if (torr.size>0) {
            StreamEntity(originalUrl = "" ).apply {
            providerName = "T1337x"
            premiumType = PremiumType.Premiumize.ordinal or PremiumType.All_Debrid.ordinal or
                PremiumType.Real_Debrid.ordinal
            this.magnets = torr
            emitStreamCallback.send(this)
            }
        }
    }

    override val name: String get() = "T1337x"
    suspend fun searchTorrents(
        season: Int,
        episode: Int,
        media: String,
        year: String,
        emitCallback: SendChannel<StreamEntity>
    ): HashMap<String,String>? {
            val isMovie = (season < 0 || episode < 0)
            // Episodes get zero-padded tags: season 2, episode 5 gives "S02E05", while season 12
            // stays "S12"; movies use the year string instead.
            val fullCall =
                if (isMovie) year
                else "S${season.toString().run {
                if (length==1) "0$this" else this}}E${episode.toString().run { if (length==1) "0$this" else this }}"
            val headers = hashMapOf(
                "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
            )
            headers["referer"] = "${nativeLib.getProviderUrl("T1337x")}/"
            // A title "Star: Trek" with tag "S02E05" becomes the query "Star Trek S02E05" before
            // encoding.
            val urlSearch = TextUtils2.encodeUrl("${media.replace(": ", " ")} $fullCall")
            searchUrl = "${nativeLib.getProviderUrl("T1337x")}/search/${urlSearch}/1/"
            val output = hashMapOf<String,String>()
            httpHelper.getWithHeaders(searchUrl, headers = headers)?.let {
                Jsoup.parse(it).select("tbody").select("tr").forEach { row ->
                    // Recovery Link/Name
                    val linkElement = Selector.selectFirst("a[href*=/torrent]", row)
                    val url = linkElement?.attr("href").takeIf {
                        !it.isNullOrEmpty()
                    } ?: return@forEach
                    val name = linkElement?.text().takeIf {
                        !it.isNullOrEmpty()
                    } ?: return@forEach
                    //Normalize And Check if it valid
                    if (isMovie) {
                        // For movies, a four-digit number (1500–1999 or [2-9]0xx) followed by an
                        // SxxEyy tag is cut from the row name, so "Show 2019 S01E02" becomes "Show
                        // S01E02"; the normalized result must then contain the normalized title
                        // joined to the year.
                        TextUtils2.normalizeTitle(
                            Regex("(?i)(.*)([2-9]0\\d{2}|1[5-9]\\d{2})\\s+(S\\d+\\s*E\\d+)(.*)")
                                .replace(name, "\$1\$3\$4"))
                            .contains(
                                TextUtils2.normalizeTitle(media + fullCall.lowercase(Locale.getDefault()))
                            ).takeIf { it } ?: return@forEach
                    } else {
                        // For episodes the release year is deleted from the lowercased name, and
                        // the cleaned name must contain the cleaned title directly followed by the
                        // lowercase tag, such as "s01e02".
                        TextUtils2.cleanTitle(name.lowercase(Locale.getDefault()).replace(year, ""),"")
                            .contains(
                                TextUtils2.cleanTitle(media.lowercase(Locale.getDefault()) + fullCall.lowercase(Locale.getDefault()),""),
                            ).takeIf { it } ?: return@forEach
                    }
                    // Prefix links containing a slash with the provider URL
                    url.let {
                        // Hrefs containing a slash, like "/torrent/123/name/", are prefixed with
                        // the provider base URL; others are kept as they are.
                        if (url.contains("/")) "${nativeLib.getProviderUrl("T1337x")}$url"
                        else url
                    }.let {
                        // A URL found in two rows keeps the name from the later row.
                        output[it] = name
                    }
                }
            }
            // The map is empty, not null, when the request returns null or no row passes the title
            // check.
            return output
        }
}
