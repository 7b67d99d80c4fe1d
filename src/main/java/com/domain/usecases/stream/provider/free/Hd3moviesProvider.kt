/*
 * Builds one embed URL for a movie or an episode from its external IDs and sends it as a stream
 * entry, without fetching anything. Both scrape methods pass the IDs to loadStreams. It uses the
 * IMDb ID when that is present and otherwise a non-zero TMDB ID. When neither can be used, nothing
 * is sent.
 */
package com.domain.usecases.stream.provider.free

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient

class Hd3moviesProvider(
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib
) : BaseScraper() {

    init {
        nativeLib.getProviderUrl("Hd3movies")
    }


    private val quality: String = "HD"

    override val name: String get() {
        return "Hd3movies"
    }

    override suspend fun scrapeEpisode(
        episode: EpisodeEntity,
        sub: SendChannel<StreamEntity>
    ) {
        episode ?: return
        // Season and episode number go straight into the query string.
        loadStreams(episode.ids!!.tmdbid, episode.ids!!.imdbid, false, episode.season, episode.number,sub)
    }

    override suspend fun scrapeMovie(
        movie: MovieEntity,
        sub: SendChannel<StreamEntity>
    ) {
        val ids = movie.ids ?: return
        // -1 for season and episode is ignored on the movie path.
        loadStreams(ids.tmdbid, ids.imdbid, true, -1, -1,sub)
    }

    suspend fun loadStreams(
        tmdbId: Int?,
        imdbId: String?,
        isMovie: Boolean,
        season: Int,
        episode: Int,
        sub: SendChannel<StreamEntity>
    ) {

        // Example: with imdbId empty, tmdbId 42, season 1 and episode 5, the result is
        // <base>/embed/tv?tmdb=42&season=1&episode=5. A tmdbId of 0 counts as missing.
        val srciframe = if (isMovie) {
            if (!imdbId.isNullOrEmpty()) "%s/embed/movie?imdb=%s".format(nativeLib.getProviderUrl("Hd3movies"),imdbId)
            else if (tmdbId != null && tmdbId != 0) "%s/embed/movie?tmdb=%s".format(nativeLib.getProviderUrl("Hd3movies"),tmdbId) else ""
        } else {
            if (!imdbId.isNullOrEmpty()) "%s/embed/tv?imdb=%s&season=%s&episode=%s".format(nativeLib.getProviderUrl("Hd3movies"),imdbId, season,episode)
            else if (tmdbId != null && tmdbId != 0) "%s/embed/tv?tmdb=%s&season=%s&episode=%s".format(nativeLib.getProviderUrl("Hd3movies"),tmdbId, season,episode) else ""
        }

        // The string is empty when no ID could be used, and then nothing is sent.
        if (srciframe.isNotEmpty()) {
            val tmpVideo = StreamEntity(
                originalUrl = srciframe,
            )
            tmpVideo.quality = Quality.convert(quality)
            tmpVideo.premiumType = 0
            tmpVideo.providerName = "Hd3movies"
            sub.send(tmpVideo)
        }

    }
}
