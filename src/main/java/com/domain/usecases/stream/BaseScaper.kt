/*
 * Base for scrapers that find streams for a movie or an episode. invoke picks scrapeMovie or
 * scrapeEpisode by the entity's runtime type, and the subclass sends each StreamEntity it finds
 * into the channel. Any other EntityBase subtype is ignored. The HTTP client is assigned after
 * construction through sourceConfig or httpHelper. invoke catches every Throwable, so a failing
 * scraper prints its name and stack trace and invoke returns normally.
 */
package com.domain.usecases.stream

import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.StreamEntity
import com.domain.persistence.entities.EntityBase
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.channels.SendChannel
import app.network.HttpClient
import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import okhttp3.OkHttpClient
import org.json.JSONException

abstract class BaseScraper() {
    // The shapes the providers call; the base keeps none of these, each provider keeps what it uses.
    constructor(preferences: SharedPreferences, okHttpClient: OkHttpClient) : this()
    constructor(okHttpClient: OkHttpClient, preferences: SharedPreferences, nativeLib: NativeLib) : this()

    /**
     * Has no value until assigned; calling getHttpHelper or using it in a subclass before then
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var httpHelper: HttpClient

    /** httpHelper, under the name the component assigns it by right after construction. */
    var sourceConfig: HttpClient
        get() = httpHelper
        set(value) { httpHelper = value }

    fun getHttpHelper(): HttpClient = httpHelper

    /**
     * Printed by invoke when a scrape throws, to show which scraper failed.
     */
    abstract val name: String

    /**
     * The Throws list only declares these checked exceptions for Java callers. Kotlin does not
     * enforce it, and invoke catches them anyway.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    abstract suspend fun scrapeMovie(
        movie: MovieEntity,
        stream: SendChannel<StreamEntity>
    )

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    abstract suspend fun scrapeEpisode(
        episode: EpisodeEntity,
        stream: SendChannel<StreamEntity>
    )


    suspend operator fun invoke(entity: EntityBase, stream: SendChannel<StreamEntity>) {
        try {
            if(entity is MovieEntity) {
                scrapeMovie(entity, stream)
            } else if(entity is EpisodeEntity) {
                scrapeEpisode(entity, stream)
            }
        } catch (e: Throwable) {
            println("exception at $name")
            e.printStackTrace()
        }

    }


}
