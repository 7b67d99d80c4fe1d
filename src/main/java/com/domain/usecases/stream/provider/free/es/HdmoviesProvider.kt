/*
 * Finds stream links for a movie or episode on one provider site and sends each one into a
 * channel. Both scrape entry points pass their ids to searchStreams. It builds a video page URL,
 * fetches it, collects server ids from go_to_player calls, then fetches each player page and takes
 * its iframe src. Each link becomes a StreamEntity tagged "HD", country "ES" and provider
 * "Hdmovies". baseUrl has no backing field, so every read asks NativeLib again.
 */
package com.domain.usecases.stream.provider.free.es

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

class HdmoviesProvider(preferences: SharedPreferences, okHttpClient: OkHttpClient, val nativeLib: NativeLib): BaseScraper() {
    override val name: String
        get() = "Hdmovies"
    val baseUrl: String
        get() = nativeLib.getProviderUrl("Hdmovies")

    // Resolves the provider URL once on creation
    init {
        baseUrl
    }

    val quality: String = "HD"

    override suspend fun scrapeMovie(movie : MovieEntity, streamChannel: SendChannel<StreamEntity>) {
        // A movie with no ids yields no streams. The movie path passes -1 for season and episode,
        // which the movie branch never reads.
        val ids = movie.ids ?: return

        searchStreams(ids.tmdbid , ids.imdbid, true ,-1 ,-1 ,streamChannel)
    }

    override suspend fun scrapeEpisode(episode : EpisodeEntity, streamChannel: SendChannel<StreamEntity>) {
        if (episode == null) return

        searchStreams(episode.ids.tmdbid, episode.ids.imdbid, false, episode.season, episode.number, streamChannel)
    }
    suspend fun searchStreams(
        tmdbId: Int?,
        imdbId: String?,
        isMovie: Boolean,
        season : Int,
        epNum : Int,
        streamChannel: SendChannel<StreamEntity>
    ){
        var codeUrl = "";
        // The IMDb id wins over the TMDB id, and a TMDB id of 0 counts as absent. For example,
        // imdbId "tt1", season 2, episode 3 gives "<base>/video/tt1-2x3", while a movie gives
        // "<base>/video/tt1/".
        if(isMovie) {
            if (!imdbId.isNullOrEmpty()) {
                codeUrl = "%s/video/%s/".format(baseUrl, imdbId)
            } else if( tmdbId != null && tmdbId != 0) {
                codeUrl = "%s/video/%s/".format(baseUrl, tmdbId)
            }
        } else {
            if (!imdbId.isNullOrEmpty()) {
                codeUrl = "%s/video/%s-%sx%s".format(baseUrl, imdbId, season, epNum)
            } else if( tmdbId != null && tmdbId != 0) {
                codeUrl = "%s/video/%s-%sx%s".format(baseUrl, tmdbId, season, epNum)
            }
        }

        val headers = HashMap<String, Any>()
        headers["referer"] = codeUrl;
        val res = httpHelper.fetch(codeUrl)!!
        val servers = RegexUtils.findAllGroup(res, "go_to_player\\(['\"]([^'\"]+)['\"]", true)
        for( server in servers ){
            val playerRes = httpHelper.fetch( "${baseUrl}/player/?id=${server}" )!!
            // Group 1 is the first iframe's src attribute. A null or empty match sends nothing for
            // that server.
            val streamUrl = RegexUtils.findGroup(1, playerRes, "<iframe[^>]+src=\"([^\"]+)\"[^>]*>")
            if( !streamUrl.isNullOrEmpty()){
                StreamEntity(streamUrl).apply {
                    this.quality = Quality.convert(this@HdmoviesProvider.quality)
                    this.useSpecificContry = true;
                    this.specificContryName = "ES";
                    this.premiumType = 0;
                    this.providerName = "Hdmovies";
                    // send suspends until the channel accepts the stream, so servers are handled
                    // one at a time in page order.
                    streamChannel.send(this);
                }
            }
        }

    }
}
