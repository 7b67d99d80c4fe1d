/*
 * Searches a provider site for a movie by title and year, then sends every stream link found on
 * the matched page into a channel. scrapeMovie builds the search URL and picks the first poster
 * whose cleaned title and year start with the cleaned requested title and year. loadStreams then
 * reads each server entry's value attribute. For entries on the provider's own host, it fetches
 * the entry again and takes the source src URL from that page. It passes entries on other hosts to
 * WapLink.getMembed and also sends them directly. Each stream gets the fixed HD quality and the
 * provider name.
 */
package com.domain.usecases.stream.provider.free

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.Utils.TextUtils2
import com.domain.usecases.stream.provider.WapLink
import kotlinx.coroutines.channels.SendChannel
import java.util.Locale
import org.jsoup.Jsoup
import org.jsoup.select.Selector

/**
 * AZMovies stream provider implementation.
 */
class AZMoviesStreamProvider(sharedPreferences: SharedPreferences, private val nativeLib: NativeLib) :
    BaseScraper(){

    /**
     * Recomputed on every access by asking nativeLib for the URL registered under name, so each
     * use is a fresh lookup.
     */
    private val providerUrl
        get() = nativeLib.getProviderUrl(name)
    override val name = "AZMovies"

    init {
        providerUrl
    }

    private val quality = "HD"
    override suspend fun scrapeMovie(movieEntity: MovieEntity, channel: SendChannel<StreamEntity>) {
        val title = movieEntity.general.title
        val year = movieEntity.general.year.toString()
        var form = title.lowercase(Locale.ROOT)
        // The lowercased title is URL-encoded and plus signs become %20, so "the matrix" becomes
        // "the%20matrix" in the search path.
        form = TextUtils2.encodeUrl(form).replace("+", "%20")
        providerUrl
        val doc = httpHelper.fetchWithReferer("$providerUrl/search/$form","$providerUrl/")
        val link = doc?.let {
            val body = Jsoup.parse(it).select("a.poster")
            // Takes the first poster that matches; the !! throws if a poster lacks a
            // span.poster__title.
            val pageUrl = body.find { element ->
                val pageTitle = Selector.selectFirst("span.poster__title", element)!!.text()
                // The first four-digit run in the poster's text serves as its year; for example,
                // "Heat 1995" gives 1995.
                val pageYear = element.text().let { text ->
                    RegexUtils.findGroup(1, text, "(\\d{4})")
                }
                val cleanPageTitle = TextUtils2.cleanTitle("${pageTitle} $pageYear", "")
                val cleanTitle = TextUtils2.cleanTitle("${title.lowercase(Locale.getDefault())} $year", "")
                // startsWith lets a page title with extra trailing words still match the requested
                // title and year.
                val result = cleanPageTitle.lowercase(Locale.getDefault())
                    .startsWith(cleanTitle.lowercase(Locale.getDefault()))
                result
            }?.attr("href")
            pageUrl?.let {
                // Relative hrefs are prefixed with the provider base URL.
                if (it.startsWith("/")) "$providerUrl$it" else it
            }
        }
        link?.let {
            // Season and episode are -1 and the file name is empty, since only movies are handled.
            loadStreams(-1, -1, it, "", channel)
        }
    }
    override suspend fun scrapeEpisode(
        episodeEntity: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
        // Episodes are not supported by this provider.
    }
    private suspend fun loadStreams(
        s: Int,
        e: Int,
        link: String,
        fileName: String,
        channel: SendChannel<StreamEntity>
    ) {
        // Returns without sending anything if the page fetch yields null.
        val doc= Jsoup.parse(httpHelper.fetch(link) ?: return)
        val body =  doc.select("div.player__server-wrapper").select("a[value]")
        // Server anchors are handled in page order; an entry with an empty value attribute
        // produces nothing.
        body.forEach {
            var url = it.attr("value")
            //early continue
            if(url.isEmpty()) {}
            else {
                // A relative value is made absolute so the own-host check below can match it.
                if (url.startsWith("/")) {
                    url = "$providerUrl$url"
                }
                if (url.startsWith("$providerUrl")) {
                    // A failed fetch skips only this entry, not the remaining ones.
                    val doc2 = httpHelper.fetchWithReferer(
                        url,
                        "${link}/"
                    )?:return@forEach
                    doc2.let {
                        // Takes the first quoted src after "source src=" in the fetched page; an
                        // empty result sends nothing.
                        url = RegexUtils.findGroup(
                            1,
                            it,
                            "source\\s*src\\s*=\\s*[\"']([^\"']+)[\"']"
                        )
                    }
                    if (url.isNotEmpty()) {
                        channel.send(
                            StreamEntity(url).apply {
                                this.quality = Quality.convert(this@AZMoviesStreamProvider.quality)
                                this.fileName = fileName
                                this.premiumType = 0
                                this.providerName = this@AZMoviesStreamProvider.name
                            })
                    }
                }
                else {
                    // Entries on other hosts are handed to WapLink.getMembed, and the raw URL is
                    // also sent itself, so one entry can yield more than one stream.
                    WapLink.getMembed(httpHelper,url,fileName,name,quality,channel)
                    channel.send(
                        StreamEntity(url).apply {
                            this.quality = Quality.convert(this@AZMoviesStreamProvider.quality)
                            this.fileName = fileName
                            this.premiumType = 0
                            this.providerName = this@AZMoviesStreamProvider.name
                        })
                }
            }
        }
    }
}
