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
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class FreeOProvider(
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib,
) : BaseScraper() {

    override val name: String
        get() = "KissKH"

    init {
        getBaseUrl()
    }


    fun getBaseUrl() : String {
        return nativeLib.getProviderUrl(name)
    }

    override suspend fun scrapeMovie(
        entity: MovieEntity,
        emitter: SendChannel<StreamEntity>
    ) {
        entity.general?.let { general ->
            searchKissKhStreams(
                seasonNumber = -1,
                episodeNumber = -1,
                showTitle = general.title,
                showReleaseYear = general.year.toString(),
                emitter = emitter
            )
        }
    }

    override suspend fun scrapeEpisode(
        entity: EpisodeEntity,
        emitter: SendChannel<StreamEntity>
    ) {
        entity?.let { episode ->
            searchKissKhStreams(
                seasonNumber = episode.season,
                episodeNumber = episode.number,
                showTitle = episode.tvShowTitle,
                showReleaseYear = episode.tvShowReleaseYear.toString(),
                emitter = emitter
            )
        }
    }

    private suspend fun searchKissKhStreams(
        seasonNumber: Int,
        episodeNumber: Int,
        showTitle: String,
        showReleaseYear: String,
        emitter: SendChannel<StreamEntity>
    ) {

        val isMovie = seasonNumber < 0 || episodeNumber < 0
        val slug = TextUtils2.cleanTitle(showTitle.lowercase(), "-")
        val searchType = if (isMovie) "2" else "0"
        val searchVar = TextUtils2.encodeUrl(showTitle)
        val searchUrl = "${getBaseUrl()}/api/DramaList/Search?q=$searchVar&type=$searchType"

        var dramaId = ""

        val res1 = getHttpHelper().fetchWithReferer(searchUrl,"${getBaseUrl()}/")
        val res1Array = JSONArray(res1)

        for (i in 0 until res1Array.length()) {
            val show = res1Array.getJSONObject(i)
            dramaId = show.getString("id")
            val dramaTitle = show.getString("title")

            if (!isMovie) {
                val episodesCount = show.getString("episodesCount")
                val seasonSlug = seasonNumber.toString()
                if (seasonNumber <= 1 && TextUtils2.cleanTitle(dramaTitle.lowercase(Locale.ROOT), "") == TextUtils2.cleanTitle(showTitle.lowercase(Locale.ROOT), "") && !episodesCount.isNullOrEmpty()) {
                    break
                }
                if (TextUtils2.cleanTitle(dramaTitle.lowercase(Locale.ROOT), "") == TextUtils2.cleanTitle(showTitle.lowercase(Locale.ROOT) + "season" +seasonSlug, "")) {
                    break
                }
            } else {
                if (TextUtils2.cleanTitle(dramaTitle.lowercase(Locale.ROOT), "") == TextUtils2.cleanTitle((showTitle).lowercase(Locale.ROOT), "")) {
                    break
                }
            }
            dramaId = ""
        }

        if (dramaId.isEmpty()) return





        val url3 = "${getBaseUrl()}/api/DramaList/Drama/$dramaId?isq=false"
        val urlReferer3 = "${getBaseUrl()}/Drama/$slug?id=$dramaId"
        val res3 = getHttpHelper().fetchWithReferer(url3, urlReferer3)

        val res3Obj = JSONObject(res3)
        val episodesArray = res3Obj.getJSONArray("episodes")
        var episodeId = ""

        for (i in 0 until episodesArray.length()) {
            val episode = episodesArray.getJSONObject(i)
            val id = episode.getString("id")
            val eNumber = episode.getInt("number")

            if (isMovie || eNumber == episodeNumber) {
                episodeId = id
                break
            }
        }

        if (episodeId.isEmpty()) return




        val url4 = "${getBaseUrl()}/api/DramaList/Episode/$episodeId.png?err=false&ts=&time="
        val urlReferer4 = "${getBaseUrl()}/Drama/$slug/Episode-$episodeNumber?id=$dramaId&ep=$episodeId&page=0&pageSize=100"
        val res4 = getHttpHelper().fetchWithReferer(url4, urlReferer4)

        if (!res4.isNullOrEmpty()) {
            var videoUrl = RegexUtils.findGroup(1, res4, "Video['\"]\\s*:\\s*['\"]([^'\"]+)['\"]")
            val headers = hashMapOf(
                "Referer" to "${getBaseUrl()}/",
                "Origin" to getBaseUrl(),
                "User-Agent" to "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
            )

            if (!videoUrl.isNullOrEmpty()) {
                if (videoUrl.startsWith("//")) {
                    videoUrl = "https:$videoUrl"
                } else if (videoUrl.startsWith("/")) {
                    videoUrl = "${getBaseUrl()}$videoUrl"
                }

                val koko = StreamEntity(
                    originalUrl = videoUrl)
                koko.quality = Quality.convert("HD")
                koko.providerName = name
                koko.resolverName = "CDN-FastServer"
                koko.isCDN = true
                koko.headers = headers
                koko.premiumType = 0
                koko.providerName = name
                emitter.send(koko)
            }
        }
    }


}
