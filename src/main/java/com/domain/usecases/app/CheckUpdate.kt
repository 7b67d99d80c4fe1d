/*
 * Looks up an update feed URL from nativeLib, downloads JSON and parses it into UpdateData, and
 * ignores it unless its versionCode is above a fixed threshold. For a newer version it sends a
 * second request, for only the first two bytes of the download URL, to learn the file's total
 * size. It stores that size on the UpdateData before returning it. It returns null on a failed
 * response, an old version, or a missing or too small size. Both calls use the blocking execute(),
 * so they run on the caller's thread.
 */
package com.domain.usecases.app

import com.domain.nativelib.NativeLib
import com.domain.persistence.MVDatabase
import com.google.gson.Gson
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.Request

class CheckUpdate(
    mvDatabase: MVDatabase,
    private val okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib,
    private val gson: Gson
) {
    suspend operator fun invoke(): UpdateData? {
        val url = nativeLib.getProviderUrl("CheckUpdate")
        // A null provider URL throws here at the !! before any request is made.
        val request = Request.Builder().url(url!!).build()
        val response = okHttpClient.newBuilder().build().newCall(request).execute()
        val updateData =
            if (response.isSuccessful) {
                val data = response.body?.string()
                gson.fromJson(data, UpdateData::class.java)
            } else {
                response.close()
                null
            }
        if (updateData != null) {
            // A missing versionCode becomes 0, so it never passes the threshold below.
            val code = updateData.versionCode ?: 0
            // Only versions newer than 12101 count as an update
            if (12101 >= code) {
                return null
            }
            val newUrl = updateData.url
            // Request only the first two bytes; the full size is read from the response headers
            val request2 = Request.Builder()
                .headers(headersOf("Range", "bytes=0-1"))
                .url(newUrl)
                .build()
            val response2 = okHttpClient.newBuilder().build().newCall(request2).execute()
            val size = response2.use { if (response2.isSuccessful) {
                val headers = response2.headers
                // A missing header becomes the string "null", which splits into one part and falls
                // through to content-length. For "bytes 0-1/5242880" the parts are "bytes 0-1" and
                // "5242880", giving 5242880.
                val contentRange = headers["Content-Range"].toString()
                val parts = if (contentRange.isNotEmpty()) {
                    contentRange.split("/")
                } else {
                    listOf()
                }
                if (parts.size > 1) {
                    parts[1].toLongOrNull()
                } else {
                    // Used when Content-Range has no total, such as when the server ignores Range
                    // and sends the whole file.
                    headers["content-length"]?.toLongOrNull()
                }
            } else {
                null
            } }
            if (size != null) {
                // A 2-byte content-length is only the requested range, so a size of 2 or less is
                // not taken as the file size.
                if (size > 2L) {
                    updateData.size = size
                    return updateData
                }
            }
        }
        return null
    }
}
