package com.dorroro.workers.downloader

import bytes.e_2
import bytes.h_2
import bytes.l_2

class ProgressSource(source: h_2, private val progressListener : ApkDownloader.ProgressResponseBody) : l_2(source) {

    private var bytesRead = 0L

    override fun z(sink: e_2, byteCount: Long): Long {
        // Each read asks for 8192 bytes whatever byteCount the caller passed.
        val byteCount = super.z(sink, 8192L)
        bytesRead += if (byteCount != -1L) byteCount else 0L
        // Multiplying before dividing keeps whole percents, e.g. 4096 of 8192 bytes gives 50.
        progressListener.listener((100 * bytesRead / progressListener.delegate.contentLength()).toInt())
        return byteCount
    }

}
