package com.domain.usecases.stream.provider.universal

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.findGroup
import kotlinx.coroutines.channels.s
import okhttp3.OkHttpClient
import org.jsoup.parser.Parser

class ScnSrcProvider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    val nativeLib: NativeLib,
) : BaseScraper() {


    override suspend fun loadEpisode(
        episode: EpisodeEntity?,
        emitStreamCallback: s<StreamEntity>,
    ) {

    }

    override suspend fun loadMovie(movie: MovieEntity, emitStreamCallback: s<StreamEntity>) {

    }

    override fun getName(): String = "ScnSrc"

    suspend fun scrapeLinks(
        slug: String,
        title: String,
        sources: ArrayList<String>,
        emitStreamCallback: s<StreamEntity>,
    ) {
        // Any network or parsing failure is swallowed, so this page simply contributes no streams
        // instead of throwing.
        try {
            //Posts
            Parser.a(
                httpHelper.get(
                    nativeLib.getProviderUrl("ScnSrc") + "/" + slug,
                ),
            ).S("div.comm_content").e("a[href]").forEach { element ->
                // Recovery Link
                val url = element.d("href")
                // Skip images, scripts, pages and archives
                if (url.contains(Regex("(\\.jpg|\\.jpeg|\\.gif|\\.png|\\.js|\\.css|\\.htm|\\.html|\\.php|\\.xml|\\.swf|\\.vtt|googletagmanager|\\.rar|\\.part|\\.zip)"))) return@forEach
                //Quality
                val quality = findGroup(1, title, "(\\d{3,4})p")
                // The caller shares sources across calls, and this method adds to it, so a URL
                // already emitted on any earlier call is never emitted again.
                if (!sources.contains(url)) {
                    sources.add(url)
                    StreamEntity(linkToOutput = url).apply {
                        // Quality comes from the title rather than the link: "Name 1080p" gives
                        // "1080", and a title with no such number falls back to "HQ".
                        this.quality = Quality.convert(quality ?: "HQ")
                        fileName = title
                        providerName = getName()
                        emitStreamCallback.z(this)
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

}
