/*
 * Resolves one direct stream per movie or episode from an embed page keyed by TMDB id. The page is
 * fetched with a fixed referer, and the first "file" value in it is pulled out by regex and sent
 * as an HD CDN stream. Movies use only the tmdb parameter, while episodes add s and e.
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
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient

class RemotestreProvider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib
) : BaseScraper() {
    override val name   = "Remotestre"
    init {
        nativeLib.getProviderUrl(name)
    }
    private val quality = "HD"
    override suspend fun scrapeMovie(movie: MovieEntity, callback: SendChannel<StreamEntity>) {
        movie.ids?.let { resolveStream(it.tmdbid, it.imdbid, isM = true, s = -1, e = -1, callback) }
    }
    override suspend fun scrapeEpisode(episode: EpisodeEntity, callback: SendChannel<StreamEntity>) {
        episode?.let {
            resolveStream(it.ids.tmdbid, it.ids.imdbid, isM = false, s = it.season, e = it.number, callback)
        }
    }
    private suspend fun resolveStream(tmdbId: Int?, imdbId: String?, isM: Boolean, s: Int, e: Int, callback: SendChannel<StreamEntity>) {

        // For example, tmdb 1399 with season 1 and episode 2 gives <base>/e/?tmdb=1399&s=1&e=2;
        // the base URL is read from nativeLib on each call.
        val page    = if (isM) "${nativeLib.getProviderUrl(name)}/e/?tmdb=$tmdbId"
        else   "${nativeLib.getProviderUrl(name)}/e/?tmdb=$tmdbId&s=$s&e=$e"
        HashMap<String, String>()

        // A null response ends the call without sending anything.
        val data = httpHelper.fetchWithReferer(page, "https://watcha.movie/")

        val file = RegexUtils.findGroup(1, data ?: return, "['\"]file['\"]\\s*:\\s*['\"]([^'\"]+)['\"]")
        if (!file.isNullOrEmpty()) {
            callback.send(StreamEntity(file).apply {
                quality      = Quality.convert(this@RemotestreProvider.quality)
                providerName = this@RemotestreProvider.name
                // Marked as a CDN stream with a fixed resolver name and premium type 0.
                resolverName = "CDN-FastServer"
                isCDN        = true
                premiumType  = 0
                providerName = this@RemotestreProvider.name
            })
        }
    }
}
