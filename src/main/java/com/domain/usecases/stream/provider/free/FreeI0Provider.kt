/*
 * An EmbedSiteProvider whose own code only names it "FreeI0"; the scraping is done by that base
 * class.
 */
package com.domain.usecases.stream.provider.free

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import okhttp3.OkHttpClient

class FreeI0Provider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    nativeLib: NativeLib
) : EmbedSiteProvider(nativeLib) {
    override val name: String get() = "FreeI0"
}
