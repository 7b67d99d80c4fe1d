/*
 * Once the poster image loads, logs the drawable, turns it into a bitmap and generates a palette
 * asynchronously. The result goes to a handler built with the recommendation view holder. Load
 * failures are ignored.
 */
package ui.adapters

import android.graphics.drawable.Drawable
import common.AppDispatchers
import com.core.extensions.AspectLockedImageView
import palette.PaletteCallback as TaggedHandler
import logging.AppLog
import androidx.palette.graphics.Palette

class RecommendPaletteListener(val holder: RecommendAdapter.RecommendViewHolder) : AspectLockedImageView.OnLoadedListener {
    override fun onLoadFailed() {}

    override fun onLoaded(drawable: Drawable?) {
        AppLog.log("$drawable")
        AppDispatchers.toBitmap(drawable)
            .let { Palette.from(it) }
            .generate(TaggedHandler(holder, 5))
    }
}
