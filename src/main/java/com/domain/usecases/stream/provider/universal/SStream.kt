/*
 * Finds playable streams for a movie or episode by fetching a player descriptor, then fetching
 * every provider page it lists and pulling stream URLs out of each page, sending each one on the
 * channel as a StreamEntity. scrapeMovie and scrapeEpisode only build the descriptor query and
 * hand it to getSource. For each page, getSource first looks for a Playerjs(...) config. Without
 * one, it falls back to a sourceUrls array, which is put into a fetched JavaScript resolver and
 * run in Duktape. That resolver is cached in resolverScript and shared across providers and later
 * calls.
 */
package com.domain.usecases.stream.provider.universal

import kotlinx.coroutines.channels.SendChannel
import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.model.sstream.Playerjs
import com.domain.usecases.stream.model.sstream.SSPlayer
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.squareup.duktape.Duktape
import okhttp3.OkHttpClient

class SStream(preferences: SharedPreferences,okHttpClient: OkHttpClient,private val nativeLib: NativeLib,private val gson: Gson) :
    BaseScraper() {

    override val name: String get() {return "SStream"}
    private val baseUrl = "https://player.smashy.stream"

    /**
     * Gson turns untyped JSON objects into LinkedTreeMap, so each element is cast to one. An
     * element that is not a map throws. Each entry with a non-empty file becomes an AUTO-quality
     * stream whose Referer is the provider page.
     */
    private suspend fun emitFileStreams(
        referer:String,
        resolverName:String?,
        list:ArrayList<*>?,
        channel: SendChannel<StreamEntity>
    ){
        if (list.isNullOrEmpty()) return
        list.forEach {dir->
            dir as LinkedTreeMap<*, *>
            val file = dir["file"].toString()
            val title = dir["title"].toString()
            if (file.isNotEmpty()) {
                val headers = hashMapOf(
                    "Referer" to referer,
                    "Origin" to "https://embed.smashystream.com",
                )
                val stream = StreamEntity(file)
                stream.quality = Quality.AUTO
                stream.resolvedUrl = file
                stream.resolverName = resolverName
                stream.providerName = name
                stream.headers = headers
                stream.isCDN = true
                channel.send(stream)
            }
        }
    }

    /**
     * Splits a tagged link into one stream per quality, or emits the whole link as a single
     * stream. For example, "[720p]httpA,[1080p]httpB" yields the qualities "720p" and "1080" and
     * the links "httpA" and "httpB". The URL character class excludes commas, so each link stops
     * at the separator.
     */
    private suspend fun emitQualityStreams(
        link:String,
        referer:String,
        channel: SendChannel<StreamEntity>,
        resolverName:String?,
    ){
        if (link.isEmpty()) return
        val results = RegexUtils.findAllGroups(link,"\\[(?:(\\w{3,4}|4K|4k|2K)(?:p|P|))\\](http[0-9a-zA-Z.:/\\_-]+)",2,true)
        // results is read as two parallel lists: results[0] holds the quality tags and results[1]
        // holds the links.
        if (results.size == 2 && results[0].isNotEmpty()) {
            val quality = results[0]
            val qualityLinks = results[1]
            // Tags and links are paired by index. A tag with no matching link is skipped.
            quality.forEachIndexed {index,title->
                if(index < qualityLinks.size){
                    // Removes backslashes left over from JSON escaping, such as in "\/".
                    val qualityLink = qualityLinks[index].replace("\\", "")
                    val headers = hashMapOf(
                        "Referer" to referer,
                        "Origin" to "https://embed.smashystream.com",
                    )
                    val stream = StreamEntity(qualityLink)
                    stream.quality = Quality.convert(title)
                    stream.resolvedUrl = qualityLink
                    stream.providerName = name
                    stream.resolverName = resolverName
                    stream.headers = headers
                    stream.isCDN = true
                    channel.send(stream)
                }
            }
        }else{
            // No quality tags were found, so the whole link becomes one stream of UNDEFINED
            // quality. Its headers carry only Origin, with no Referer.
            val cleanedLink = link.replace("\\", "")
            val headers = hashMapOf("Origin" to "https://embed.smashystream.com")
            val stream = StreamEntity(cleanedLink)
            stream.quality = Quality.UNDEFINED
            stream.resolvedUrl = cleanedLink
            stream.providerName = name
            stream.resolverName = resolverName
            stream.headers = headers
            stream.isCDN = true
            channel.send(stream)
        }
    }

    override suspend fun scrapeEpisode(
        episodeEntity: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
        val link = "https://embed.smashystream.com/data.php?tmdb=${episodeEntity.tmdbShowID}&season=${episodeEntity.season}&episode=${episodeEntity.number}"
        getSource(link,channel)
    }

    override suspend fun scrapeMovie(movieEntity: MovieEntity, channel: SendChannel<StreamEntity>) {
        val link = "https://embed.smashystream.com/data.php?tmdb=${movieEntity.ids.tmdbid}"
        getSource(link,channel)
    }

    /**
     * Stays null until the first fetch. An empty result is fetched again next time because of the
     * takeIf check.
     */
    private var resolverScript: String? = null

    /**
     * Wraps the captured text as ["..."] and parses it as a JSON string array, then re-serializes
     * it with Gson and strips the outer [" and "]. For example, a capture of u1","u2 parses to two
     * elements and comes back as u1","u2 in Gson's own escaping. Returns null on a parse failure,
     * or when the array is empty or holds only nulls.
     */
    private fun encodeSourceUrls(sourceUrls: String): String? {
        val encoder = Gson()
        val urls = try {
            encoder.fromJson("[\"$sourceUrls\"]", Array<String?>::class.java)
        } catch (e: Exception) {
            null
        }?.filterNotNull()
        if (urls.isNullOrEmpty()) return null
        return encoder.toJson(urls).removePrefix("[\"").removeSuffix("\"]")
    }

    private suspend fun getSource(url:String, channel: SendChannel<StreamEntity>) {
        val response = getHttpHelper().fetch(url)
        val player = gson.fromJson(response,SSPlayer::class.java)
        // A descriptor with no urlArray produces no streams.
        if (player.urlArray.isNullOrEmpty()) return
        player.urlArray?.forEach { urlArray ->
            val providerUrl = urlArray.url ?: return@forEach
            val headers = hashMapOf("Referer" to baseUrl)
            // The page is requested with the player base URL as Referer. A null response skips
            // only this provider.
            val document = getHttpHelper().fetchWithHeaders(providerUrl, headers) ?: return@forEach
            val iframeHtml = document
            // The greedy capture runs to the last ")" in the page, so it can include trailing
            // text. If that stops the JSON from parsing, the catch block handles it.
            val playerJs = RegexUtils.findGroup(1,iframeHtml, "Playerjs\\(((.|\\n)*)\\)")
            if(playerJs.isNullOrEmpty()) {
                val sourceUrls = RegexUtils.findGroup(1, iframeHtml, "\"sourceUrls\":\\[\"(.*)\"\\]")
                if (sourceUrls.isNullOrEmpty()) return@forEach
                val encodedSourceUrls = encodeSourceUrls(sourceUrls) ?: return@forEach
                // Uses the cached script when it is non-empty. Otherwise it fetches the script
                // from a path under the provider URL that nativeLib returns and stores it.
                val resolverScript = resolverScript?.takeIf { it.isNotEmpty() } ?: getHttpHelper().fetch("${nativeLib.getProviderUrl("GITHUB")}resolver/smm.js").also {
                    this.resolverScript = it
                }
                // The resolver script carries a #### placeholder for the source urls
                val newScript = resolverScript?.replace("####", encodedSourceUrls)
                var link: String? = null
                if (newScript != null) {
                    // A new Duktape context is created for each evaluation. It is closed in
                    // finally even when the script throws, and a failing script only prints its
                    // stack trace and yields no stream.
                    val duktape = Duktape.create()
                    try {
                        val result = duktape.evaluate(newScript)
                        if (result != null && result.toString().isNotEmpty()) {
                            link = result.toString()
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    } finally {
                        duktape.close()
                    }
                }
                // Drops a trailing comma before the link is split by quality.
                link = link?.removeSuffix(",")
                if (!link.isNullOrEmpty()) {
                    emitQualityStreams(link,providerUrl,channel,urlArray.name)
                }
                // Stops here so that the Playerjs parsing below never runs with an empty config.
                return@forEach
            }
            try {
                // This local Gson shadows the injected one.
                val gson = Gson()
                val jsonData = gson.fromJson(playerJs,Playerjs::class.java)
                val file = jsonData.file
                // file may be a JSON array, which Gson gives as an ArrayList, or a plain string.
                // Any other type emits nothing.
                if (file is ArrayList<*>) {
                    emitFileStreams(providerUrl,urlArray.name,file,channel)
                } else if(file is String) {
                    emitQualityStreams(file,providerUrl,channel,urlArray.name)
                }
            }catch (e:Exception){
                // When the config does not parse, the first URL-like substring in the raw text is
                // used instead. urlArray.url is non-null at this point, so the Referer is the same
                // as providerUrl.
                val fileUrl = RegexUtils.findGroup(1, playerJs, "((([A-Za-z]{3,9}:(?:\\/\\/)?)(?:[-;:&=\\+\\$,\\w]+@)?[A-Za-z0-9.-]+|(?:www.|[-;:&=\\+\\$,\\w]+@)[A-Za-z0-9.-]+)((?:\\/[\\+~%\\/.\\w-_]*)?\\??(?:[-\\+=&;%@.\\w_]*)#?(?:[.\\!\\/\\\\w]*))?)")
                if (!fileUrl.isNullOrEmpty()) {
                    emitQualityStreams(fileUrl,urlArray.url ?: providerUrl,channel,urlArray.name)
                }
            }
        }
    }

}
