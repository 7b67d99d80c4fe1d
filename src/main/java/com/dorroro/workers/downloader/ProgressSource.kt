/*
 * Forwards reads while reporting cumulative download percentage to the response body's listener.
 */
package com.dorroro.workers.downloader

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource

class ProgressSource(source: BufferedSource, private val progressListener : ApkDownloader.ProgressResponseBody) : ForwardingSource(source) {

    private var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        // Requests at most 8192 bytes, ignoring the caller's byteCount; -1 means end of stream.
        val byteCount = super.read(sink, 8192L)
        bytesRead += if (byteCount != -1L) byteCount else 0L
        // Skipped when the length is unknown; 500 of 2000 bytes reports 25.
        if (progressListener.delegate.contentLength() > 0) progressListener.listener((100 * bytesRead / progressListener.delegate.contentLength()).toInt())
        return byteCount
    }

}
