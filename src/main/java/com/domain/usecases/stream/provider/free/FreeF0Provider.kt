/*
 * An embed-site scraper; its search, title-page and server-list handling all come from
 * EmbedSiteProvider.
 */
package com.domain.usecases.stream.provider.free

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import okhttp3.OkHttpClient

class FreeF0Provider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    nativeLib: NativeLib
) : EmbedSiteProvider(nativeLib) {
    /**
     * This name picks the site address from NativeLib and labels each stream sent.
     */
    override val name: String get() = "FreeF0"
}
