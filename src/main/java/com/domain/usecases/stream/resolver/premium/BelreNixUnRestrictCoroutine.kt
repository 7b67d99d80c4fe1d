/*
 * Turns an entity produced by BelreNix into playable download links as a cold flow. Non-magnet
 * URLs take one unrestrict call. Magnet URLs take a chain of calls: add magnet, select the stored
 * file, read the torrent info, then unrestrict each link. Each step in the chain throws unless it
 * returns its expected HTTP code. The same StreamEntity instance is mutated and emitted, possibly
 * several times. BelreNixUnRestrictCoroutine wraps the flow as a reusable flow block.
 */
package com.domain.usecases.stream.resolver.premium

import com.domain.network.api.belrenix.model.AddMagnetResponse
import com.domain.network.api.belrenix.model.BelreNixTorrentInfoObject
import com.domain.network.api.belrenix.model.UnRestrictObject
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * A null resolvedUrl completes the flow with no emission; the caller's entity is modified in
 * place.
 */
fun BelreNix.unRestrict(streamEntity: StreamEntity): Flow<StreamEntity> = flow {
    val url = streamEntity.resolvedUrl ?: return@flow

    if (!url.startsWith("magnet:")) {
        api.unrestrictLink(url, null, null).execute().apply {
            // On success with a body the flow ends after at most one emission; a successful
            // response with a null body falls through to the exception, as does any failure.
            if (isSuccessful)
                (body() as UnRestrictObject?)?.let {
                    streamEntity.resolvedUrl = it.download
                    val resolved = streamEntity.resolvedUrl
                    // A download link matching the non-playable pattern ends the flow with nothing
                    // emitted.
                    if (resolved != null && !resolved.contains(fileExtensionRegex.toRegex())) emit(streamEntity)
                    return@flow
                }

            throw Exception("Error code: " + code() + " Message: " + message() + " ")
        }
    }


    val magnetUrl = url

    api.addMagnet(magnetUrl, "").execute().apply {
        // Only 201 counts as success here.
        if (code() != 201) throw Exception("responseAddmagnet Error : ${code()}")

        val rdTorrentsObject = body() as AddMagnetResponse?

        val torrentId = rdTorrentsObject?.id
        if (torrentId.isNullOrEmpty()) throw Exception("Torrent ID not exist")

        // Sends whatever file key check stored, which is the largest cached file of the hash.
        api.selectFiles(torrentId, streamEntity.rdSelectedFileID).execute().apply {
            // Only 204 counts as success.
            if (code() != 204) throw Exception("responseBodyResponseSelectFile Error : ${code()}")

            api.torrentInfo(torrentId).execute().apply {
                if (code() != 200) throw Exception("belreNixTorrentInfoObjectResponse  Error : ${code()}")

                val torrentInfo = body() as BelreNixTorrentInfoObject?
                if (torrentInfo == null || torrentInfo.status == null) {
                    throw Exception("Error code: ${code()} Message: ${message()} ")
                }

                val currentStatus = torrentInfo.status!!
                // A status such as "queued" or "downloading" completes the flow silently, without
                // emitting and without retrying.
                if (!currentStatus.startsWith("downloaded")) return@flow

                // The !! throws if the status starts with "downloaded" but links is null.
                torrentInfo.links!!.forEach { link ->
                    api.unrestrictLink(link, "", "").execute().apply {
                        if (code() != 200) throw Exception("unRestrictObjectResponse Error : ${code()}")

                        (body() as UnRestrictObject?)?.let { unRestrictObject ->

                            val download = unRestrictObject.download
                            // return@forEach skips only this link and continues with the next one.
                            if (download == null || download.contains(fileExtensionRegex.toRegex())) return@forEach
                            streamEntity.resolvedUrl = unRestrictObject.download
                            streamEntity.fileSize = unRestrictObject.filesize
                            streamEntity.fileName = unRestrictObject.filename ?: "Undefined"
                            streamEntity.premiumType = PremiumType.Real_Debrid.ordinal
                            // The same instance is emitted for every link, so a collector holding
                            // an earlier emission sees its fields overwritten by later ones.
                            emit(streamEntity)
                        }
                    }
                }
            }
        }
    }
}

/**
 * unRestrict of one stream as the block of a flow, as the callers build it:
 * flow(BelreNixUnRestrictCoroutine(stream, belreNix)), or its asFlow().
 */
class BelreNixUnRestrictCoroutine(
    private val streamEntity: StreamEntity,
    private val belreNix: BelreNix
) : suspend (FlowCollector<StreamEntity>) -> Unit {
    /**
     * Forwards every emission of unRestrict; its exceptions reach the collecting code unchanged.
     */
    override suspend fun invoke(collector: FlowCollector<StreamEntity>) = collector.emitAll(belreNix.unRestrict(streamEntity))

    /**
     * Each collection of the returned flow reruns the whole request chain.
     */
    fun asFlow(): Flow<StreamEntity> = flow(this)
}
