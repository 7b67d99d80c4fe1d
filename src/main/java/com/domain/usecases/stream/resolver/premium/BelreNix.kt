/*
 * Resolves a stream through the premium unrestrict API behind LoginRepository and sends each
 * playable result to the given SendChannel. Nothing happens unless an access token is stored in
 * preferences. A stream without magnets has its original link checked, and at most one entity with
 * a direct link is sent. A stream with magnets has all info hashes sent in one availability
 * request, and one entity per cached hash is sent, carrying a bare magnet URL and the key of its
 * largest file. The unRestrict extension later turns these results into download links.
 */
package com.domain.usecases.stream.resolver.premium

import kotlinx.coroutines.channels.SendChannel
import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.network.api.belrenix.model.InstantAvailabilityObject
import com.domain.network.api.belrenix.model.UnRestrictCheckObject
import com.domain.persistence.entities.MagnetObject
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import okhttp3.OkHttpClient
import repository.LoginRepository

/**
 * Resolver whose results carry the premium type ordinal; names its provider and resolves streams
 * through the injected repository.
 */
class BelreNix(
    okHttpClient: OkHttpClient,
    val api: LoginRepository,
    private val preferences: SharedPreferences,
    private val nativeLib: NativeLib,
) : BaseResolve() {

    override val name: String
        get() = "RealDebird"

    /**
     * Looked up from nativeLib by name on every read, not cached.
     */
    override val site: String get() {
        return nativeLib.getProviderUrl(name)
    }

    // File types that are not playable streams
    val fileExtensionRegex =
        "(?:\\.zip|\\.rar|\\.iso|\\.part|\\.7z|\\.flv|\\.pdf|\\.mp3|\\.sub|\\.pdf|\\.text)"

    override suspend fun resolveStream(streamEntity: StreamEntity, collector: SendChannel<StreamEntity>) {
        // A missing or empty token returns before any network request, so the collector receives
        // nothing.
        if (preferences.getString("realdebird.access_token", null).isNullOrEmpty()) return
        check(streamEntity, collector)

    }

    /**
     * A null magnets list counts as zero and takes the hosted-link branch.
     */
    suspend fun check(streamEntity: StreamEntity, collector: SendChannel<StreamEntity>) {
        val magnetsize = streamEntity.magnets?.size ?: 0
        if (magnetsize <= 0) {
            val responseHost = api.checkLink(streamEntity.originalUrl, null).execute()
            if (responseHost.isSuccessful) {
                val unRestrict: UnRestrictCheckObject = responseHost.body() ?: return
                // A null body, an empty link or supported of zero or less ends without sending
                // anything.
                if (unRestrict.link.isNullOrEmpty() || unRestrict.supported <= 0) return

                StreamEntity(unRestrict.link ?: streamEntity.originalUrl).apply {
                    clone(streamEntity)
                    fileSize = unRestrict.filesize
                    fileName = unRestrict.filename ?: "Undefined"
                    // return@apply leaves only the apply block, so the entity is built but never
                    // sent; the pattern is unanchored, so "show.part1.mkv" is dropped because it
                    // contains ".part".
                    if (fileName.contains(fileExtensionRegex.toRegex())) return@apply
                    premiumType = PremiumType.Real_Debrid.ordinal
                    resolvedUrl = unRestrict.link
                    collector.send(this)
                }
            }
            return
        }
        // The hash is captured up to the first '&' or '.', so "magnet:?xt=urn:btih:AB12&dn=x"
        // yields "AB12"; magnets that do not match add nothing.
        val hashes = mutableListOf<String>()
        streamEntity.magnets?.forEach { magnetObject: MagnetObject ->
            Regex("magnet:\\?xt=urn:btih:([^&.]+)").find(magnetObject.magnet)
                ?.let { match ->
                    hashes.add(match.groupValues[1])
                }
        }
        // Hashes are joined with '/', so two hashes A and B are requested as "A/B"; with no hashes
        // an empty string is sent.
        val responseAvailability =
            api.instantAvailability(hashes.joinToString(separator = "/")).execute()
        if (responseAvailability.isSuccessful) {
            // The body is read as a raw string and deserialized by hand; a null body or a null
            // result ends without sending.
            val instanceObject =
                responseAvailability.body()?.string()?.let { body ->
                    InstantAvailabilityObject.deserialize(body)
                } ?: return

            instanceObject.hashInstances?.let { hashInstances ->
                for ((key, value) in hashInstances) {
                    // Reset for each hash; holds the key of the file chosen below, later stored as
                    // rdSelectedFileID.
                    var str = ""
                    // Picks the largest cached file of the torrent
                    val streamTorrentEntity = value.rd?.let { episodeRdEntities ->
                        var fileSize = 0L
                        // Stays null when no file is larger than zero, and ?: continue then skips
                        // this hash.
                        var streamTorrent: InstantAvailabilityObject.InstanceObj.RdBean? = null
                        for (bean in episodeRdEntities) {
                            for ((keyFile, value1) in bean) {
                                // The strict comparison keeps the first of equal-sized files,
                                // across all variants of the hash.
                                if (value1.filesize > fileSize) {
                                    fileSize = value1.filesize
                                    str = keyFile
                                    streamTorrent = value1
                                }
                            }
                        }
                        streamTorrent

                    } ?: continue
                    // Keeps the original URL and copies the source fields through clone before the
                    // overrides below.
                    StreamEntity(streamEntity.originalUrl).apply {
                        clone(streamEntity)
                        fileSize = streamTorrentEntity.filesize
                        fileName = streamTorrentEntity.filename ?: "Undefined"
                        resolverName = this@BelreNix.name
                        if (fileName.contains(fileExtensionRegex.toRegex())) return@apply
                        val hashUpper = (key)
                        // The key is used unchanged to build a magnet with no trackers or name;
                        // unRestrict later passes it to addMagnet.
                        resolvedUrl = ("magnet:?xt=urn:btih:".plus(hashUpper))
                        premiumType = PremiumType.Real_Debrid.ordinal
                        rdSelectedFileID = (str)
                        collector.send(this)
                    }
                }
            }
        }

    }

}
