/*
 * Mirrors the DownloadManager's downloads in a map keyed by request URI. The constructor loads the
 * stored index once, and the listener callbacks then keep each entry current.
 */
package app.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.IOException
import logging.AppLog

/**
 * Keeps the downloads of the DownloadManager by their link, so the player can play a
 * downloaded copy in place of the stream.
 */
class DownloadTracker(
    context: Context,
    private val httpDataSourceFactory: HttpDataSource.Factory,
    downloadManager: DownloadManager
) : DownloadManager.Listener {

    /**
     * The application context, so the tracker does not hold on to the caller's activity.
     */
    private val context: Context = context.applicationContext
    val downloads = HashMap<Uri, Download>()

    init {
        downloadManager.addListener(this)
        try {
            downloadManager.downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    val download = cursor.download
                    downloads[download.request.uri] = download
                }
            }
        } catch (e: IOException) {
            // A failed index read keeps the entries read so far, and the callbacks still fill the
            // map.
            AppLog.w("Failed to query downloads: ${e.message}")
        }
    }

    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
        // Puts or replaces, so each URI holds only the latest state.
        downloads[download.request.uri] = download
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        downloads.remove(download.request.uri)
    }
}
