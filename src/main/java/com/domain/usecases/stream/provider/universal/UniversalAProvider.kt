/*
 * A MagnetSearchProvider named "UniversalA"; the name picks its site from NativeLib and tags its
 * magnets and stream.
 */
package com.domain.usecases.stream.provider.universal

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import okhttp3.OkHttpClient

class UniversalAProvider(
    preferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    nativeLib: NativeLib
) : MagnetSearchProvider(nativeLib) {
    override val name: String get() = "UniversalA"
}
