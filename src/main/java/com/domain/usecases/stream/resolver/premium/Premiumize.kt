/*
 * Looks up the magnets attached to a stream entry in Premiumize's cache and forwards the ones
 * already cached as candidate streams. resolveStream requires a stored client id. checkMagnets
 * extracts each magnet's info hash, sends all hashes in one cache-check call, and maps the
 * parallel answer arrays back to magnets through hashedIndices. Emitted entities keep the magnet
 * as resolvedUrl, which PremiumizeUnRestrictCollector later turns into direct links.
 */
package com.domain.usecases.stream.resolver.premium

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.google.gson.Gson
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import premiumize.PremiumizeRepository

class Premiumize(
    okHttpClient: OkHttpClient,
    val apiService: PremiumizeRepository,
    val preferences: SharedPreferences,
    gson: Gson,
    private val nativeLib: NativeLib,
) : BaseResolve() {

    private val excludedExtensions =
        "(?:\\.zip|\\.rar|\\.iso|\\.part|\\.7z|\\.flv|\\.pdf|\\.mp3|\\.sub|\\.pdf|\\.text)"

    override val name: String get() {
        return "Premiumize"
    }

    override val site: String get() {
        return nativeLib.getProviderUrl("Premiumize")
    }

    override suspend fun resolveStream(entity: StreamEntity, channel: SendChannel<StreamEntity>) {

        // A missing or empty client id ends resolution before any request is made.
        if (preferences.getString("premiumize.clientid", null).isNullOrEmpty()) {
            return
        }
        checkMagnets(entity, channel)


    }

    suspend fun checkMagnets(
        entity: StreamEntity,
        channel: SendChannel<StreamEntity>
    ) {
        val apikey = preferences.getString("premiumize.clientid", null)
        // Unlike AllDebrid, there is no path for hosted links here, so entries without magnets
        // produce nothing.
        if ((entity.magnets?.size ?: 0) <= 0) return

        val checkMagnets = ArrayList<String>()
        // hashedIndices[k] is the magnetList position of the k-th hash, so magnets without a
        // matching btih are skipped without shifting later answers. Example: for [m0 without btih,
        // m1, m2], hashes are [h1, h2] and indices are [1, 2], so answer 0 maps to m1.
        val hashedIndices = ArrayList<Int>()
        val magnetList = entity.magnets ?: return
        magnetList.forEachIndexed { index, entry ->
            // extract the info hash of each magnet link
            Regex("magnet:\\?xt=urn:btih:([^&.]+)").find(entry.magnet, 0)?.let {
                checkMagnets.add(it.groupValues[1])
                hashedIndices.add(index)
            }
        }
        val magnets = checkMagnets.toTypedArray()
        val premiumizeCacheCheck =
            apiService.checkCache(apikey, magnets).execute().takeIf {
                it.isSuccessful
            }?.body() ?: return

        if (!premiumizeCacheCheck.status.startsWith("success")) return

        (0 until premiumizeCacheCheck.response.size).forEach { i ->
            val response = premiumizeCacheCheck.response[i]
            // The transcoded, filename and filesize arrays are read with the same index as
            // response, so each is expected to be at least as long.
            val transcoded = premiumizeCacheCheck.transcoded[i]
            val filename = premiumizeCacheCheck.filename[i]
            val filesize = premiumizeCacheCheck.filesize[i]
            val magnet = magnetList[hashedIndices[i]]
            // Only hits marked true that have a file name and a size other than "0" pass. The size
            // arrives as a string and is parsed with toLong below.
            if (response == true && !filename.isNullOrEmpty()
                && !filesize.isNullOrEmpty() && filesize != "0"
            ) {
                // The exclusion is checked against the reported file name, because the link at
                // this stage is still the magnet.
                if (!Regex(excludedExtensions).containsMatchIn(filename)) {
                    StreamEntity(entity.originalUrl).apply {
                        clone(entity)
                        fileSize = filesize.toLong()
                        fileName = filename
                        resolverName = "Premiumize"
                        // resolvedUrl stays the magnet URI, which is the "magnet:" prefix the
                        // collector requires.
                        resolvedUrl = magnet.magnet
                        premiumType = PremiumType.Premiumize.ordinal
                    }.run { channel.send(this) }
                }

            }
        }


    }

}
