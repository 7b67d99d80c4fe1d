package com.core.glide

import app.loader.TmdbImageUrl
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

class StringLoader(
     urlLoader: ModelLoader<GlideUrl, InputStream>
)  : BaseGlideUrlLoader<String>(urlLoader) {

     /**
      * Every string is accepted, blank ones included.
      */
     override fun handles(model: String): Boolean {
        return true

    }

     // A TMDB image path becomes the CDN's URL for the width; a URL stays as it is.
     override fun getUrl(model: String, width: Int, height: Int, options: Options): String? = TmdbImageUrl.forWidth(width, model)

    class StringLoaderFactory : ModelLoaderFactory<String, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            // Reuses whatever loader the registry holds for GlideUrl models to InputStream.
            val loader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
            return StringLoader(loader)
        }

        override fun teardown() {}
    }
}
