package com.domain.usecases

import app.model.Profile
import android.content.SharedPreferences
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.provider.StreamProviders
import com.domain.usecases.stream.resolver.ResolverSet as StreamResolver
import com.google.gson.Gson
import kotlinx.coroutines.flow.DEFAULT_CONCURRENCY
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class StreamSourceResolver(
    val okHttpClient: OkHttpClient,
    val streamProvider: StreamProviders,
    val streamResolver: StreamResolver,
    val sharedPreferences: SharedPreferences,
    val gson: Gson,
    val profile: Profile
    ) {
        /**
         * Stores the request url as the entity's resolved url when it points to an m3u8 playlist.
         * Returns true if it did, false otherwise.
         */
        fun resolveM3u8(response: Response, entity: StreamEntity): Boolean {
            // Any exception while reading the url yields false instead of propagating.
            try {
                   response.request.url.let {
                       // The whole url string is lowercased so ".M3U8" also matches. The suffix
                       // test covers the full string, so "a.m3u8?t=1" returns false.
                       with(it.toString().lowercase(Locale.getDefault())) {
                           if (endsWith(".m3u8")) {
                               // Stores the url in its original case, not the lowercased copy.
                               entity.run { it.also { url -> resolvedUrl = url.toString() } }
                               return true
                           }
                       }

                   }

                return false
            } catch (e: Throwable) {
                return false
            }
        }


        /**
         * Returns the total after '/' in the range header, the body's content length when that
         * total is not positive, or -1.
         */
        fun getContentLength(r: Response): Long {
            var len: String? = r.headers["Content-Range"]

            //might try alternative headers here
            if (len.isNullOrEmpty()) len = r.headers["content-range"]
            val body = r.body
            if (!len.isNullOrEmpty()) {
                // The total follows the slash: "bytes 0-99/1000" gives 1000. A total of zero or
                // less falls back to the body's content length.
                len.toString().split("/").run {
                    if (this.size > 1) {
                        (get(1).toLongOrNull() ?: 0L).run {
                            if (this > 0) return this
                            else if (body != null) return body.contentLength()
                        }
                    }
                }
            } else {
                len = r.headers["Content-Length"]

                //might try alternative headers here
                if (len.isNullOrEmpty()) len = r.headers["Content-Length"]

                if (!len.isNullOrEmpty()) {
                    len.toString().split("/").run {
                        if (this.size > 0) {
                            last().toLong().run {
                                if (this > 0) return this
                                else if (body != null) return body.contentLength()
                            }
                        }
                    }
                }
            }
            // Reached when no header gives a usable length.
            return -1L
        }

    val bufferCapacity = DEFAULT_CONCURRENCY

    //cache for urls
    val checkedUrls = ConcurrentHashMap<String, Boolean>()

    /**
     * The last stage for one resolved stream: LoadFileSizeFlow checks that its link answers and
     * is large enough, and sends it on.
     */
    fun streamBody(entity: StreamEntity): Flow<StreamEntity> = channelFlow {
        with(LoadFileSizeFlow(entity, this@StreamSourceResolver)) { invoke() }
    }

}
