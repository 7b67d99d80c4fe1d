/*
 * Scrapes one page of the ScnSrc provider for outbound download links and sends each new one as a
 * StreamEntity on the given channel. The page address is the provider's base URL from NativeLib
 * plus a slug, and anchors are taken only from div.comm_content blocks. The caller's sources list
 * is shared state: it is read and appended to, so a URL already in it is never emitted again, even
 * across calls.
 */
package com.domain.usecases.stream.provider.universal

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils.findGroup
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup

class ScnSrcProvider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    val nativeLib: NativeLib,
) : BaseScraper() {


    override suspend fun scrapeEpisode(
        episode: EpisodeEntity,
        emitStreamCallback: SendChannel<StreamEntity>,
    ) {

    }

    override suspend fun scrapeMovie(movie: MovieEntity, emitStreamCallback: SendChannel<StreamEntity>) {

    }

    override val name: String get() = "ScnSrc"

    suspend fun scrapeLinks(
        slug: String,
        title: String,
        sources: ArrayList<String>,
        emitStreamCallback: SendChannel<StreamEntity>,
    ) {
        // Any failure, including a null page body reaching the !! operator, is caught here and
        // ends the scan, keeping whatever was already sent.
        try {
            //Posts
            Jsoup.parse(
                httpHelper.get(
                    nativeLib.getProviderUrl("ScnSrc") + "/" + slug,
                )!!,
            ).select("div.comm_content").select("a[href]").forEach { element ->
                // Recovery Link
                val url = element.attr("href")
                // Skip images, scripts, pages and archives
                if (url.contains(Regex("(\\.jpg|\\.jpeg|\\.gif|\\.png|\\.js|\\.css|\\.htm|\\.html|\\.php|\\.xml|\\.swf|\\.vtt|googletagmanager|\\.rar|\\.part|\\.zip)"))) return@forEach
                //Quality
                val quality = findGroup(1, title, "(\\d{3,4})p")
                if (!sources.contains(url)) {
                    sources.add(url)
                    StreamEntity(originalUrl = url).apply {
                        // Quality comes from the title, not the link: "Show 1080p" gives "1080",
                        // and a title with no three- or four-digit number before "p" falls back to
                        // "HQ".
                        this.quality = Quality.convert(quality ?: "HQ")
                        fileName = title
                        providerName = name
                        emitStreamCallback.send(this)
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

}
