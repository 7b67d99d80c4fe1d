/*
 * Builds streaming links for a movie or episode by querying a title API on the provider's base URL
 * and emitting one stream for each video it lists. Both scrape entry points hand their identifiers
 * to fetchStreams, which encodes a TMDB-based id, requests the title page and reads the "videos"
 * array from the JSON. For series it first requests the title page to find an internal id, then
 * requests the episode page. Every stream goes to the caller's channel as soon as it is parsed.
 */
package com.domain.usecases.stream.provider.free

import kotlinx.coroutines.channels.SendChannel
import android.content.SharedPreferences
import android.util.Base64
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import extensions.episodeNumber
import extensions.mediaTitle
import extensions.releaseYear
import extensions.seasonNumber
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BestTvFixProvider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib,
) : BaseScraper() {
    override val name: String get() = "BestTvFix"

    override suspend fun scrapeEpisode(mediaEntity: EpisodeEntity, channel: SendChannel<StreamEntity>) {
        mediaEntity.releaseYear()
        // Season and episode numbers are forwarded here, which sends fetchStreams down the
        // two-request series path.
        fetchStreams(
            tmdbId = mediaEntity.ids.tmdbid,
            imdbId = mediaEntity.ids.imdbid,
            title = mediaEntity.mediaTitle(),
            season = mediaEntity.seasonNumber(),
            episode = mediaEntity.episodeNumber(),
            isMovie = false,
            channel = channel
        )
    }

    override suspend fun scrapeMovie(mediaEntity: MovieEntity, channel: SendChannel<StreamEntity>) {
        mediaEntity.releaseYear()
        // Movies carry -1 for season and episode because the movie path never puts them in a URL.
        fetchStreams(
            tmdbId = mediaEntity.ids.tmdbid,
            imdbId = mediaEntity.ids.imdbid,
            title = mediaEntity.mediaTitle(),
            season = -1,
            episode = -1,
            isMovie = true,
            channel = channel
        )
    }


    suspend fun fetchStreams(
        tmdbId: Int?,
        imdbId: String?,
        title: String,
        season: Int?,
        episode: Int?,
        isMovie: Boolean,
        channel: SendChannel<StreamEntity>
    ) {
        // For example, tmdbId 123 on a series gives "tmdb|series|123"; a null tmdbId becomes the
        // text "null".
        val watchId = if (!isMovie) "tmdb|series|$tmdbId" else "tmdb|movie|$tmdbId"

        val byteArray = watchId.toByteArray()
        // Falls back to java.util.Base64 when the Android encoder is unavailable
        val encodedId = try {
            // NO_WRAP keeps the encoded id on one line so it can sit inside the URL path.
            String(Base64.encode(byteArray, Base64.NO_WRAP), Charsets.US_ASCII)
        } catch (e: Exception) {
            String(java.util.Base64.getEncoder().encode(byteArray))
        }

        var url = nativeLib.getProviderUrl(name) + "/api/v1/titles/" + encodedId + "?loader=titlePage"
        val headers = hashMapOf("Content-Type" to "application/json")

        headers["Referer"] = nativeLib.getProviderUrl(name)

        if (!isMovie) {
            val response = getHttpHelper().get(url, headers)
            // Takes the first numeric "id" field in the raw title-page text; for "id": 42, with
            // season 1 and episode 3 the next URL ends in
            // /titles/42/seasons/1/episodes/3?loader=episodePage.
            val id = RegexUtils.findGroup(1, response!!, "[\"']?id[\"']?\\s*:\\s*(\\d+)\\s*,")
            url = String.format("%s/api/v1/titles/%s/seasons/%s/episodes/%s?loader=episodePage", nativeLib.getProviderUrl(name), id, season, episode)
        }

        val response = getHttpHelper().get(url, headers)
        val json = response
        try {
            // The episode page nests its videos under "episode", the title page under "title".
            val videos: JSONArray = if (!isMovie) {
                val obj = JSONObject(json)
                val entry = obj.getJSONObject("episode")
                entry.getJSONArray("videos")
            } else {
                val obj = JSONObject(json)
                val entry = obj.getJSONObject("title")
                entry.getJSONArray("videos")
            }
            for (i in 0 until videos.length()) {
                val server = videos.getJSONObject(i)
                val src = server.getString("src").replace("\\/", "/")
                var quality = server.getString("quality")
                // Narrows a label such as "HD 1080p" to "1080p"; an empty result keeps the raw
                // label.
                val q = RegexUtils.findGroup(1, quality!!, "(\\d{3,4}p)")
                if (q.isNotEmpty()) quality = q
                channel.send(
                    StreamEntity(originalUrl = src).apply {
                        this.quality = Quality.convert(quality)
                        providerName = name
                        premiumType = 0
                        providerName = name
                    })
            }
        } catch (e: JSONException) {
            // JSON parse errors are rethrown unchecked, with the original exception as the cause.
            throw RuntimeException(e)
        }
    }


}
