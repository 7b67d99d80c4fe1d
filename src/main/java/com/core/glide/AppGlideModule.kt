package com.core.glide

import android.content.Context
import com.bumptech.glide.c_2
import com.bumptech.glide.g
import u4.a_2
import java.io.InputStream

class AppGlideModule: a_2() {

   override fun b(context: Context, glide: c_2, registry: g) {
        // String models are routed to InputStream data through StringLoader.
        registry.d(String::class.java, InputStream::class.java, StringLoader.StringLoaderFactory())
    }
}
