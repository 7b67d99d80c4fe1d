/*
 * Builds load data for a string model by resolving it to a ModelUrl and passing that to urlLoader.
 * It first looks for a resolved URL in the optional modelCache, keyed by width, height and model.
 * On a miss it builds the URL from TmdbImageUrl.forWidth and, when a cache exists, stores it under
 * a fresh key. Subclasses turn caching on by overriding modelCache; with the default null, every
 * call builds the URL anew.
 */
package app.loader

import android.text.TextUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import java.io.InputStream
import model.Headers
import model.ModelCache
import model.ModelLoader
import model.ModelUrl

abstract class CachingStringLoader<Model>(val urlLoader: ModelLoader<ModelUrl, InputStream>) :
    ModelLoader<Model, InputStream> {

    /**
     * Null by default, which skips both the lookup and the store.
     */
    open val  modelCache: ModelCache<Model, ModelUrl>? = null
    final override fun buildLoadData(model: Model, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {

        var modelCache = modelCache

            var url: ModelUrl? = modelCache?.let { modelCache ->
                val key = ModelCache.ModelKey.of(
                    width,
                    height,
                    model
                )
                val result = modelCache.cache.get(key)
                // hand the lookup key back to the shared pool
                val queue = ModelCache.ModelKey.queue
                // The key pool is shared, so offers to it are serialized on the queue itself.
                synchronized(queue) {
                    queue.offer(key)
                }
                result as ModelUrl?
            }



         if (url == null) {

                 // Only String models work here; any other model type throws ClassCastException at
                 // this cast.
                 val s: String  = model as String
                 val mmm = TmdbImageUrl.forWidth(width,s)
                 // A null or empty result from TmdbImageUrl.forWidth means there is nothing to load, so the
                 // caller gets null.
                 if (TextUtils.isEmpty(mmm)) {
                     return null
                 }
                 url = ModelUrl(mmm, Headers.DEFAULT)
                 modelCache = this.modelCache
                 // Without a cache, the URL is used for this call only and is not remembered.
                 if (modelCache != null) {
                     val key: ModelCache.ModelKey = ModelCache.ModelKey.of(width, height, model)
                     modelCache.cache.put(key, url)
                 }
         }
             val cachedHeaders: List<String> = emptyList()


             // A null from urlLoader is passed on to the caller as null.
             val data = urlLoader.buildLoadData(url, width, height, options) ?: return null
             if (cachedHeaders.isNotEmpty()) {
                 val altKeys: MutableList<ModelUrl> = ArrayList<ModelUrl>(cachedHeaders.size)
                 val headerIterator: Iterator<*> = cachedHeaders.iterator()
                 while (headerIterator.hasNext()) {
                     val alternate = headerIterator.next() as String
                     altKeys.add(ModelUrl(alternate))
                 }
                 val sourceKey: Key = data.sourceKey
                 return ModelLoader.LoadData<InputStream>(sourceKey, altKeys, data.fetcher)
             }
             return data



     }
}
