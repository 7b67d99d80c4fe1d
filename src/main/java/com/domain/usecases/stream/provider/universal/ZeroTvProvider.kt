/*
 * Fetches stream links for a movie or episode from the ZeroTV service and sends them into a
 * coroutine channel. scrapeEpisode and scrapeMovie pass the TMDB id (plus season and episode, or
 * -1 for movies) to fetchStreams. fetchStreams sends those values as request headers to baseUrl
 * and reads back a JSON array. It collects magnet links into one combined entity and turns every
 * other link into its own StreamEntity. The combined magnet entity is sent first, then the direct
 * links in response order. The endpoint and key both come from one comma-separated string returned
 * by nativeLib.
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
import com.domain.usecases.stream.Utils.RegexUtils
import utils.CursorUtils
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URI
import java.net.URISyntaxException

class ZeroTvProvider(sharedPreferences: SharedPreferences, @JvmField val okHttpClient: OkHttpClient, @JvmField val nativeLib: NativeLib) :
    BaseScraper() {
    override val name: String get() = "ZeroTV"
    @JvmField
    var userType = 0

    @Throws(JSONException::class)
    override suspend fun scrapeEpisode(episodeEntity: EpisodeEntity, channel: SendChannel<StreamEntity>) {
        // Episodes without a TMDB show id are skipped silently; toInt throws if the stored id is
        // not numeric.
        if (episodeEntity?.tmdbShowID != null) {
            fetchStreams(
                baseUrl,
                episodeEntity.tmdbShowID!!.toInt(),
                episodeEntity.season,
                episodeEntity.number,
                channel
            )
        }
    }

    @Throws(JSONException::class)
    override suspend fun scrapeMovie(movieEntity: MovieEntity, channel: SendChannel<StreamEntity>) {
        if (movieEntity?.ids?.safe()?.tmdbid != null) {
            fetchStreams(
                baseUrl,
                movieEntity.ids.safe().tmdbid!!.toInt(),
                -1,
                -1,
                channel
            )
        }
    }

    @Throws(JSONException::class)
    suspend fun fetchStreams(
        url: String,
        tmdbId: Int,
        season: Int,
        eps: Int,
        channel: SendChannel<StreamEntity>
    ) {
        // Read again on every call, so a change to CursorUtils.extra takes effect on the next
        // request.
        userType = CursorUtils.extra
        val request = Request.Builder().apply {
            header("i", tmdbId.toString())
            header("s", season.toString())
            header("e", eps.toString())
            header("a", "APP_ID_PLACEHOLDER")
            header("v", "106")
            // Index 1 of the comma-separated provider string is the key; index 0 is the endpoint
            // used by baseUrl.
            header("k", nativeLib.getProviderUrl("ZeroTV").split(",")[1])
            header("device_id", "Utils.getAndroidID()")
            header("p", userType.toString())
            header("Content-Type", "application/json")
            url(url)
        }.build()
        // Blocking execute inside a suspend function, so it occupies the calling thread until the
        // response arrives.
        val response = okHttpClient.newCall(request).execute()
        val list = ArrayList<StreamEntity>()
        if (response.isSuccessful) {
            val body = response.body ?: return
            // Each array element is read as a string and parsed as its own JSON object.
            val jSONArray = JSONArray(body.string())
            var magnets = mutableListOf<MagnetObject>()
            for (i in 0 until jSONArray.length()) {
                var jSONObject: JSONObject? = null
                val jsonStr =
                    jSONArray.getString(i).let { if (it.contains("\" \"")) it.replace("\" \"", "\"") else it }
                try {
                    jSONObject = JSONObject(jsonStr)
                } catch (e: Exception) {
                    // An element that fails to parse is logged and skipped; the remaining elements
                    // are still processed.
                    e.printStackTrace()
                }
                if (jSONObject != null) {
                    jSONObject.getLong("t")
                    // getString and getLong throw JSONException when a key is absent, and these
                    // calls are outside the try, so one such element ends the whole fetch before
                    // anything is sent.
                    val streamUrl = jSONObject.getString("l")
                    jSONObject.getLong("d")
                    jSONObject.getLong("z")
                    val qualityRaw = jSONObject.getString("q")
                    val premiumRaw = jSONObject.getString("p")
                    // Optional "h" label: underscores become spaces, and any value containing
                    // "unknow" becomes an empty string.
                    var host = if (jSONObject.has("h")) {
                        jSONObject.getString("h")?.let { if (!it.contains("unknow")) it.replace("_", " ") else null }
                            ?: ""
                    } else ""
                    // Entries whose label contains "RemoteJS" produce nothing.
                    if (!host.contains("RemoteJS")) {
                        if (streamUrl.contains("magnet:")) {
                            val magnet =
                                RegexUtils.findGroup(1, streamUrl, "(magnet:\\?xt=urn:btih:[^&.]+)")
                            if (magnet != null) {
                                magnets.add(
                                    MagnetObject(
                                        magnet.lowercase(),
                                        Quality.convert(qualityRaw).name, "CachedTorrent",
                                        provider = host
                                    )
                                )
                            }
                        } else {
                            // Backslashes are removed only for host parsing; originalUrl and
                            // fileName keep the raw streamUrl.
                            val uriString = streamUrl.replace("\\", "")
                            // Shorten the host to its first label, without a leading "www."
                            val host2Based = try {
                                var urlHost = URI(uriString).host ?: "UNKNOW HOST"
                                if (urlHost.startsWith("www.")) urlHost = urlHost.substring(4)
                                val indexPoint = urlHost.indexOf(".")
                                if (indexPoint > -1) urlHost = urlHost.substring(0, indexPoint)
                                urlHost
                            } catch (e: URISyntaxException) {
                                "UNKNOW HOST"
                            }
                            val cdn = streamUrl.contains(".m3u8")
                            val streamEntity = StreamEntity(originalUrl = streamUrl).apply {
                                this.quality = (Quality.convert(qualityRaw))
                                this.fileName = streamUrl
                                this.resolverName = host2Based
                                this.premiumType = premiumRaw.toInt()
                                if (host.isNotEmpty()) {
                                    host = host.replace("_", "")
                                    this.providerName =
                                        host.replace(Regex("\\([0-9a-zA-Z-.]+\\)"), "")
                                            .replace(" ", "")
                                }
                                // HLS links are flagged as CDN and get a fixed desktop browser
                                // User-Agent header.
                                if (cdn) {
                                    this.isCDN = true
                                    this.headers =
                                        hashMapOf("User-Agent" to "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36")
                                }
                            }
                            list.add(streamEntity)

                        }
                    }
                }
            }
            // All magnets go out in one entity with an empty URL whose premium type ORs the three
            // debrid ordinals together.
            if (magnets.size > 0) {
                val m = StreamEntity("").apply {
                    this.premiumType =
                        PremiumType.All_Debrid.ordinal or PremiumType.Premiumize.ordinal or PremiumType.Real_Debrid.ordinal
                    this.magnets = ArrayList(magnets)
                    this.providerName = "ZeroTV"
                }
                channel.send(m)
            }
            list.forEach {
                channel.send(it)
            }
            return
        } else {
            // Only the failure path closes the response explicitly; the success path consumes the
            // body with string().
            response.close()
            return
        }
    }

    val baseUrl: String
        get() {
            // Recomputed on every access from the same provider string whose index 1 is the "k"
            // header value.
            val s = nativeLib.getProviderUrl("ZeroTV").split(",")
            return s[0]
        }

}
