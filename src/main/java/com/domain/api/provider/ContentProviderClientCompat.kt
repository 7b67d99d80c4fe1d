/*
 * Wraps a ContentProviderClient as AutoCloseable, using close() on API 24 and later and the
 * deprecated release() on older versions.
 */
package com.domain.api.provider

import android.content.ContentProviderClient
import android.os.Build

class ContentProviderClientCompat(
    val client: ContentProviderClient,
) : AutoCloseable {

    @Suppress("DEPRECATION")
    override fun close() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            client.close()
        } else {
            client.release()
        }
    }

}
