/*
 * Turns a stream entry into playable links through AllDebrid's unlock call, but only when an API
 * key is stored in preferences. resolveStream checks for the key and then hands off to
 * checkMagnets. checkMagnets unlocks either the entry's original URL, when it has no magnets, or
 * each magnet in turn. Every successful unlock whose link passes the excluded-extension pattern
 * becomes a clone of the input entity carrying the resolved URL, size, file name, premium type and
 * resolver name, and is sent on the channel.
 */
package com.domain.usecases.stream.resolver.premium

import alldebrid.AllDebridService
import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.MagnetObject
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseResolve
import com.google.gson.Gson
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient

class AllDebrid(
    okHttpClient: OkHttpClient,
    private val apiService: AllDebridService,
    private val preferences: SharedPreferences,
    gson: Gson, private val nativeLib: NativeLib
) : BaseResolve() {

    /**
     * The alternation is unanchored and tested with containsMatchIn, so it matches anywhere in the
     * link. For example, both "movie.rar?x=1" and "a.part2.mkv" are dropped.
     */
    private val excludedExtensions =
        "(?:\\.zip|\\.rar|\\.iso|\\.part|\\.7z|\\.flv|\\.mp3|\\.sub|\\.pdf|\\.text)"

    override val name: String get() {
        return "AllDebrid"
    }

    override val site: String get() {
        return nativeLib.getProviderUrl("AllDebrid")
    }

    override suspend fun resolveStream(entity: StreamEntity, channel: SendChannel<StreamEntity>) {
        // A missing key and an empty string both stop here, so no request is made and nothing
        // reaches the channel.
        if (preferences.getString("alldebrid.api-key", null).isNullOrEmpty()) {
            return
        }
        checkMagnets(entity, channel)

    }

    suspend fun checkMagnets(
        entity: StreamEntity,
        channel: SendChannel<StreamEntity>
    ) {
        // Null magnets count as size 0, so hosted links without magnets take this single-unlock
        // branch.
        if ((entity.magnets?.size ?: 0) <= 0) {
            // A null body or a status not starting with "success" silently yields no stream.
            apiService.unlock(entity.originalUrl).execute().body()?.let { adResponceLink ->
                if (adResponceLink.status.startsWith("success")) {
                    val link = adResponceLink.data.link
                    if (!Regex(excludedExtensions).containsMatchIn(link)) {
                        // clone(entity) copies the source fields first, and the unlock result then
                        // overwrites the download-specific ones. premiumType holds the enum's
                        // ordinal, not the enum itself.
                        StreamEntity(entity.originalUrl).apply {
                            clone(entity)
                            fileSize = adResponceLink.data.filesize
                            resolvedUrl = link
                            premiumType = PremiumType.All_Debrid.ordinal
                            fileSize = adResponceLink.data.filesize
                            this.fileName = adResponceLink.data.filename
                            resolverName = "AllDebrid"
                        }.run { channel.send(this) }
                    }
                }
            }
            // Returning here keeps the magnet loop from also running for a hosted link.
            return
        }

        val checkMagnets = ArrayList<MagnetObject>()
        // Magnets are unlocked one after another, so at most one stream is sent per magnet, in
        // list order. A rejected or excluded magnet only skips itself, but an exception from
        // execute() or send() ends the whole loop.
        entity.magnets?.forEach {

            apiService.unlock(it.magnet).execute().body()?.let { adResponceLink ->
                if (adResponceLink.status.startsWith("success")) {
                    val link = adResponceLink.data.link
                    if (!Regex(excludedExtensions).containsMatchIn(link)) {
                        StreamEntity(entity.originalUrl).apply {
                            clone(entity)
                            fileSize = adResponceLink.data.filesize
                            resolvedUrl = link
                            premiumType = PremiumType.All_Debrid.ordinal
                            fileSize = adResponceLink.data.filesize
                            this.fileName = adResponceLink.data.filename
                            resolverName = "AllDebrid"
                        }.run { channel.send(this) }
                    }
                }
            }
        }


    }

}
