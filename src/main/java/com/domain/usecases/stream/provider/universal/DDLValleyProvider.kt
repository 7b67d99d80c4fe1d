/*
 * Fetches one DDLValley page, takes the outbound anchors from its content block and sends each new
 * one to the channel as a StreamEntity. Quality and file name come from the caller's text, not
 * from the link. A list owned by the caller stops a link from being sent twice, across calls as
 * well as within one.
 */
package com.domain.usecases.stream.provider.universal

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup

class DDLValleyProvider(
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib
) : BaseScraper() {
    override val name: String = "DDLValley"

    override suspend fun scrapeMovie(entity: MovieEntity, channel: SendChannel<StreamEntity>) {
    }

    override suspend fun scrapeEpisode(
        entity: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
    }

    suspend fun extractLinks(
        url: String,
        txt: String,
        scrappedLinks: ArrayList<String>,
        channel: SendChannel<StreamEntity>
    ) {
        try {
            // A null response makes the !! throw, and the catch below swallows it, so a failed
            // fetch sends nothing and raises no error.
            val doc = Jsoup.parse(httpHelper.fetch(nativeLib.getProviderUrl(name)  + "/" + url)!!)
            val links = doc.select("div.cont.cl").select("a[href][data-wpel-link]")
            for (i in links) {
                val ref = i.attr("href")
                // Skip asset, page and archive links
                if (!Regex("(\\.jpg|\\.jpeg|\\.gif|\\.png|\\.js|\\.css|\\.htm|\\.html|\\.php|\\.xml|\\.swf|\\.vtt|googletagmanager|\\.rar|\\.part|\\.zip)").containsMatchIn(ref)) {
                    // Quality is read from txt, so every link on the page gets the same value. For
                    // example, "Movie.1080p.WEB" gives "1080", and text with no 3–4 digit number
                    // before "p" gives "HQ".
                    val quality = RegexUtils.findGroup(1, txt, "(\\d{3,4})p") ?: "HQ"

                    // The caller's scrappedLinks is changed here, so later calls that pass the
                    // same list also skip these links.
                    if (!scrappedLinks.contains(ref)) {
                        scrappedLinks.add(ref)
                        val streamEntity = StreamEntity(ref).apply {
                            this.quality = Quality.convert(quality)
                            fileName = txt
                            providerName = this@DDLValleyProvider.name
                        }
                        channel.send(streamEntity)
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }
}
