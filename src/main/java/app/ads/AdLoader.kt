/*
 * Loads a remote image into a Coil ImageResult and runs suspend blocks in a coroutine scope that
 * is created lazily on first use. Construction also registers a BaseAdObserver on the activity's
 * lifecycle.
 */
package app.ads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import com.meltalix.housead.base.BaseAdObserver
import com.meltalix.housead.helper.CoroutineScopeHolder
import kotlinx.coroutines.launch

open class AdLoader(context: FragmentActivity) {

    val context: Context = context

    private val helper by lazy { CoroutineScopeHolder() }

    init {
        context.lifecycle.addObserver(BaseAdObserver(this))
    }

    suspend fun load(url: String): ImageResult {
        // A new ImageLoader, with a 100 ms crossfade, is built on every call.
        val coil = ImageLoader.Builder(context)
            .crossfade(100)
            .build()
        // Hardware bitmaps are disabled so the pixels of the result stay readable in software.
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .build()
        return coil.execute(request)
    }

    fun launchInScope(block: suspend () -> Unit) {
        helper.scope.launch { block() }
    }
}
