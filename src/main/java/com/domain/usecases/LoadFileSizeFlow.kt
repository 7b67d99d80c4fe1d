/*
 * Probes a stream's URL to decide whether to send the stream into a producer channel, filling in
 * its file size along the way. invoke launches an IO coroutine in the caller's ProducerScope and
 * returns without waiting, so the channel receives the entity later or never. Entities that
 * already have a size and a non-Free premium type are sent unchanged. The rest get a two-byte
 * ranged request and are sent if they look like HLS or are large enough. Any thrown error is
 * printed and nothing is sent.
 */
package com.domain.usecases

import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.StreamEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import java.util.HashMap

class LoadFileSizeFlow(
	private val streamEntity: StreamEntity,
	private val streamResolver: StreamSourceResolver
) {
	suspend operator fun ProducerScope<StreamEntity>.invoke() {
		launch(Dispatchers.IO) {
			try {
				if (streamEntity.fileSize > 0 && streamEntity.premiumType != PremiumType.Free.ordinal) {
					send(streamEntity)
				} else {
					val headers = HashMap<String, String>()
					if (streamEntity.headers.isNullOrEmpty()) {
						headers["Range"] = "bytes=0-1"
						headers["User-Agent"] =
							"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
					} else {
						// Caller headers are copied first so that the Range header always replaces
						// theirs. A caller User-Agent in either casing is kept.
						headers.putAll(streamEntity.headers!!)
						headers["Range"] = "bytes=0-1"
						if (!headers.containsKey("User-Agent") && !headers.containsKey("user-agent")) {
							headers["User-Agent"] =
								"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
						}
					}

					val request = Request.Builder()
						.headers(headers.toHeaders())
						.url(streamEntity.resolvedUrl!!)
						.build()

					val response = streamResolver.okHttpClient.newBuilder()
						.build()
						.newCall(request)
						.execute()
					try {
					response.headers.toString()
					if (response.isSuccessful) {
						val isHLS = streamEntity.resolvedUrl?.isNotEmpty() == true &&
								(streamEntity.resolvedUrl!!.lowercase().contains(".m3u8") ||
										streamEntity.resolvedUrl!!.lowercase().contains("hls"))
						// The URL check runs first, so resolveM3u8 is called only when the URL
						// does not already look like HLS.
						if (isHLS || streamResolver.resolveM3u8(response, streamEntity)) {
							send(streamEntity)
						} else {
							// A size of 21971520 or below sends nothing and leaves fileSize
							// unchanged.
							val fileSize = streamResolver.getContentLength(response)
							// Only report files above the minimum size
							if (fileSize > 21971520L) {
								streamEntity.fileSize = fileSize
								send(streamEntity)
							}
						}
					}
					} finally {
						// Closed in finally so the body is released even if send suspends or
						// throws.
						response.body?.close()
					}
				}
			} catch (e: Throwable) {
				e.printStackTrace()
			}
		}
	}
}
