/*
 * Builds a new HTTP stream source on each create call. It first makes one shared cookie manager
 * the process-wide default cookie handler, then copies the request headers into the source's
 * request properties in map insertion order.
 */
package app.player

import android.content.Context
import com.dorroro.exoplayer.PlayerManager
import upstream.StreamSource
import upstream.TransferMonitor
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

internal class HttpDataSourceFactory(
    private val owner: PlayerManager,
    private val requestHeaders: LinkedHashMap<String, String>
) : StreamSource.Factory {
    override fun create(): StreamSource {
        val context: Context = owner.context

        val transferMonitor: TransferMonitor
        // The check-and-set and the monitor creation run under the owner's lock, so callers that
        // share the same owner do this one at a time.
        synchronized(owner) {
            if (CookieHandler.getDefault() !== cookieManager) {
                CookieHandler.setDefault(cookieManager)
            }

            transferMonitor = TransferMonitor()
        }

        val httpDataSource = com.dorroro.exoplayer.HttpSource(
            8000,
            8000,
            transferMonitor)

        for ((key, value) in requestHeaders) {
            httpDataSource.requestProperties.setProperty(key, value)
        }

        return httpDataSource
    }

    private companion object {
        /**
         * Shared by every factory instance; it keeps only cookies from the server that sent them.
         */
        private val cookieManager = CookieManager().apply {
            setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }
    }
}
