/*
 * Registers StringLoader's factory so Glide loads String models as InputStreams; append adds it
 * after loaders already registered for those types.
 */
package com.core.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import java.io.InputStream

class AppGlideModule: com.bumptech.glide.module.AppGlideModule() {

   override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(String::class.java, InputStream::class.java, StringLoader.StringLoaderFactory())
    }
}
